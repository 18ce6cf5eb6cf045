/*
 * Builds a request whose URL and parameters are prepared lazily on the first getUrl call, and
 * whose response body is base64-decoded, read as text in a charset that HttpUtils.decrypt derives
 * from the response key, passed through HttpUtils.passThrough, parsed as JSON and handed to the
 * optional ResponseParser. The constructor fills params with device info and starts the cancelled
 * flag at true, which is the flag getUrl reads to choose its encryption branches. getHeaders
 * returns the same params map that getUrl edits, so headers read after getUrl see the encrypted
 * entries and removals.
 */
package com.vivo.mobilead.network;

import android.text.TextUtils;

import com.vivo.mobilead.manager.ExceptionReporter;
import com.vivo.mobilead.parser.ResponseParser;
import com.vivo.mobilead.util.VOpenLog;
import com.vivo.mobilead.util.CryptoUtil;
import com.vivo.mobilead.util.LogUtil;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import textcodec.runtime.support.decoder.impl.StringDecoder;
import textcodec.runtime.support.decoder.impl.StringDecoder3;

public class CachedRequest extends BaseRequest {
    private ResponseParser responseParser;
    public HashMap<String, String> params;

    private String cachedUrl;

    public CachedRequest(int requestType, String htmlData, HashMap<String, String> params, LoadListener config, ResponseParser responseParser) {
        super(requestType, htmlData, config);
        this.params = params;
        this.responseParser = responseParser;
        // Starts the flag at true; while it stays true, getUrl encrypts either the whole type-1
        // URL or the selected params.
        setCancelled(true);
        // A null map is replaced with an empty one so that putDeviceInfo and the later putAll and
        // remove calls have a map to work on.
        if (this.params == null)
            this.params = new HashMap();
        UrlParamBuilder.putDeviceInfo(this.params);
    }

    @Override
    public Object parseResponse(NetworkResponse response) throws RequestException {
        try {
            byte[] decodeData = new byte[0];

            // If decoding throws IOException, decodeData stays the empty array and parsing goes on
            // with an empty body.
            try {
                decodeData = HttpUtils.base64Decode(response.data);
            } catch (IOException e) {
                e.printStackTrace();
            }
            // The second argument is used as a charset name, so an unknown name ends in the
            // UnsupportedEncodingException branch below.
            String jsonStr = new String(decodeData, HttpUtils.decrypt(response.key, StringDecoder3.appContext(new byte[]{}, 147)));
            JSONObject jsonObject;
            try {
                String passThroughStr = HttpUtils.passThrough(jsonStr);
                jsonObject = new JSONObject(passThroughStr);
                LogUtil.d(StringDecoder3.appContext(new byte[]{}, 93), StringDecoder.timer(new byte[]{}, 254) + passThroughStr);
            } catch (JSONException e) {
                LogUtil.e(StringDecoder.timer(new byte[]{}, 222), StringDecoder.timer(new byte[]{}, 79), e);
                throw new RequestException(402120, StringDecoder3.appContext(new byte[]{69, -48, 96, -122, 11, -91, 77, -22, 73, -81, 49, -95, 68, -61, 121, -112, 4, -99, 114, -50, 66, -89, 28, -90, 78, -32, 78, -89, 32, -83, 69, -22, 127}, 163));
            } catch (Exception e) {
                LogUtil.e(StringDecoder.timer(new byte[]{}, 3), StringDecoder3.appContext(new byte[]{}, 10), e);
                throw new RequestException(402121, StringDecoder3.appContext(new byte[]{126, -21, 91, -67, 48, -98, 118, -47, 114, -108, 10, -102, 127, -61, 65, -92, 28, -92, 75, -9, 123, -98, 37, -97, 119, -39, 119, -98, 25, -108, 124, -45, 70}, 152));
            }
            // A null parser yields null even when the JSON parsed correctly.
            return responseParser != null ? responseParser.parse(jsonObject) : null;
        } catch (JSONException e) {
            LogUtil.e(StringDecoder3.appContext(new byte[]{}, 71), StringDecoder.timer(new byte[]{}, 146), e);
        } catch (UnsupportedEncodingException e) {
            LogUtil.e(StringDecoder3.appContext(new byte[]{}, 196), StringDecoder3.appContext(new byte[]{}, 179), e);
        }
        // Reached only after one of the two outer catches has logged, so both end as code 402121.
        throw new RequestException(402121, StringDecoder.timer(new byte[]{}, 211));
    }

    @Override
    public Map<String, String> getHeaders() {
        return params;
    }


    @Override
    public String getUrl() {
        // A null or empty cachedUrl triggers a build, and any non-empty result is returned as is
        // on later calls without repeating the key generation or the HttpUtils calls.
        if (TextUtils.isEmpty(cachedUrl)) {
            CryptoUtil encrypt = CryptoUtil.getInstance();
            String url = super.getUrl();
            String cacheStr = "";
            boolean getSuccess = true;
            // Type 1 puts every param into the query string, and other types keep the base URL and
            // send params separately.
            if (getType() == 1) {
                url = UrlParamBuilder.appendParams(url, params);
                byte[] inputKey = null;
                String encryptedValue = "";
                String encryptKeyText = "";
                // A fresh key is generated on each build, and if encryption throws, getSuccess
                // becomes false and the code falls back to the plain URL below.
                if (isCancelled()) {
                    try {
                        inputKey = encrypt.generateKey();
                        encryptedValue = encrypt.encrypt(url, inputKey);
                    } catch (Throwable e) {
                        getSuccess = false;
                        cacheStr = StringDecoder.timer(new byte[]{}, 80) + e.getMessage();
                        VOpenLog.w(StringDecoder3.appContext(new byte[]{}, 57), cacheStr);
                    }
                }

                String newUrl ;
                // On success the encrypted value, not the plain URL, is the base that the key text
                // from sendMergedRequest is appended to.
                if (isCancelled() && getSuccess) {
                    encryptKeyText = HttpUtils.sendMergedRequest(url, false, encryptedValue, false);
                    newUrl = HttpUtils.appendQueryParam(encryptedValue, StringDecoder3.appContext(new byte[]{}, 130), encryptKeyText);
                } else {
                    encryptKeyText = HttpUtils.sendMergedRequest(url, true, "", false);
                    newUrl = HttpUtils.appendQueryParam(url, StringDecoder.timer(new byte[]{}, 195), encryptKeyText);
                }

                LogUtil.d(StringDecoder.timer(new byte[]{}, 75), StringDecoder3.appContext(new byte[]{}, 115) + newUrl);
                cachedUrl = newUrl;
            } else {
                cachedUrl = url;
                if (isCancelled()) {
                    try {
                        byte[] inputKey = encrypt.generateKey();
                        // Only the entries whose keys appear in getKeys are encrypted, and the
                        // results are merged back into params.
                        Map<String, String> encryptedParamMap = encrypt.encryptParams(UrlParamBuilder.filterParams(params, UrlParamBuilder.getKeys()), inputKey);
                        // A null or empty result leaves params unchanged.
                        if (encryptedParamMap != null && encryptedParamMap.size() > 0) {
                            params.putAll(encryptedParamMap);
                        }
                    } catch (Throwable e) {
                        ExceptionReporter.getInstance().report(e);
                        cacheStr = StringDecoder.timer(new byte[]{}, 30) + e.getMessage();
                        VOpenLog.w(StringDecoder3.appContext(new byte[]{}, 125), cacheStr);
                        getSuccess = false;
                    }
                }
                HttpUtils.postRequest(cachedUrl, params);
                // The listed keys are removed only after postRequest has run and only if
                // encryption succeeded, so after a failure params keeps its plain values.
                if (isCancelled()) {
                    if (getSuccess) {
                        // 移除已加密的原始参数
                        String[] cryptoKeys = UrlParamBuilder.getKeys();
                        for (String cryptoKey : cryptoKeys) {
                            params.remove(cryptoKey);
                        }
                    }
                }
            }
            // Records the outcome, which is also true whenever the cancelled flag was off and
            // nothing was encrypted.
            setFinished(getSuccess);
        }
        return cachedUrl;
    }
}
