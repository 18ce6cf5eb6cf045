/*
 * Decides whether a URL string points at a host inside an allowed domain list. The one-argument
 * isAllowedUrl rejects empty input and any string not starting with one of two decoded prefixes,
 * builds a fixed two-entry domain list, and delegates to the two-argument overload, turning any
 * exception into false. The overload checks a further prefix, rewrites characters through escape,
 * takes the host from java.net.URI and suffix-matches it against each domain.
 */
package com.vivo.unionsdk.cookie;

import android.text.TextUtils;

import com.vivo.unionsdk.utils.LogUtils;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;

import stringguard.runtime.runtime.decoder.decoder.StringDecoder;
import stringguard.runtime.runtime.decoder.decoder.StringDecoder3;

public final class UrlHostChecker {

    // Characters that are replaced before the URL is parsed by URI
    private static final HashMap REPLACEMENTS = new HashMap();

    static {
        REPLACEMENTS.put('|', StringDecoder.decode(new byte[]{}, 170));
        REPLACEMENTS.put('>', StringDecoder.decode(new byte[]{}, 152));
        REPLACEMENTS.put('<', StringDecoder3.decode(new byte[]{}, 31));
        REPLACEMENTS.put('%', StringDecoder.decode(new byte[]{}, 17));
        REPLACEMENTS.put('{', StringDecoder3.decode(new byte[]{}, 148));
        REPLACEMENTS.put('}', StringDecoder3.decode(new byte[]{}, 182));
        REPLACEMENTS.put('^', StringDecoder.decode(new byte[]{}, 186));
        REPLACEMENTS.put('`', StringDecoder.decode(new byte[]{}, 254));
        REPLACEMENTS.put(' ', StringDecoder3.decode(new byte[]{}, 205));
        REPLACEMENTS.put('"', StringDecoder3.decode(new byte[]{}, 198));
    }

    private static String escape(String str)
    {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < str.length(); i++)
        {
            char c = str.charAt(i);
            // The char is boxed to Character to match the keys; characters not in the map are
            // copied as they are.
            if (REPLACEMENTS.containsKey(c))
            {
                sb.append((String) REPLACEMENTS.get(c));
            }
            else
            {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    public static boolean isAllowedUrl(String str)
    {
        if (TextUtils.isEmpty(str))
        {
            return false;
        }
        // Either decoded prefix is enough; a string matching neither returns false before any
        // parsing.
        if (!str.startsWith(StringDecoder3.decode(new byte[]{}, 154)) && !str.startsWith(StringDecoder3.decode(new byte[]{}, 93)))
        {
            return false;
        }
        ArrayList arrayList = new ArrayList();
        arrayList.add(StringDecoder.decode(new byte[]{}, 33));
        arrayList.add(StringDecoder3.decode(new byte[]{}, 18));
        try
        {
            // Any exception from the overload, including URISyntaxException, is logged and falls
            // through to return false.
            return isAllowedUrl(str, arrayList);
        }
        catch (Exception e)
        {
            LogUtils.error(StringDecoder.decode(new byte[]{}, 91), StringDecoder3.decode(new byte[]{}, 199), e);
        }
        return false;
    }

    public static boolean isAllowedUrl(String str, ArrayList domains) throws URISyntaxException
    {
        // The overload is public and keeps its own prefix test, so callers that skip the
        // one-argument method are still checked.
        if (!str.startsWith(StringDecoder.decode(new byte[]{}, 90)))
        {
            return false;
        }
        String decodedUrl = escape(str);
        String host = new URI(decodedUrl).getHost();
        // A URL without a parsable host, such as an opaque or relative one, gives a null or empty
        // host and is rejected here.
        if (TextUtils.isEmpty(host))
        {
            return false;
        }

        // Both sides gain a decoded prefix before comparison: the host here, and each domain below
        // only when it does not already start with one.
        String prefixedHost = StringDecoder3.decode(new byte[]{}, 142) + host;

        for (String domain : (ArrayList<String>) domains)
        {
            if (!domain.startsWith(StringDecoder.decode(new byte[]{}, 32)))
            {
                domain = StringDecoder.decode(new byte[]{}, 139) + domain;
            }
            // The first domain whose prefixed form ends the prefixed host returns true; an empty
            // list or no match falls through to false.
            if (prefixedHost.endsWith(domain) && domain.length() >= 2)
            {
                return true;
            }
        }
        
        return false;
    }
}
