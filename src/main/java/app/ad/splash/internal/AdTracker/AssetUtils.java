/*
 * Reads a text file from the app's assets. readAsset checks assetExists first, then reads the
 * whole stream into one byte array. It decodes the bytes as UTF-8 on API 19 and above, or with a
 * charset named at run time below that. It returns an empty string when the asset is missing or
 * reading throws. assetExists splits the path at the last occurrence of a delimiter, lists that
 * folder and compares each entry with the file name.
 */
package app.ad.splash.internal.AdTracker;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Build;
import android.text.TextUtils;

import app.ad.splash.internal.base.BaseTracker;
import app.splash.splash.internal.internal.Decoder;
import app.splash.splash.internal.internal.StringDecoder;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

 public class AssetUtils extends BaseTracker{
    public static String readAsset(String assetName, Context context) {
        if (assetExists(assetName, context)) {
            try {
                InputStream stream = context.getAssets().open(assetName);
                // The buffer size is taken from stream.available(), and a single read call fills
                // it.
                byte[] data = new byte[stream.available()];
                stream.read(data);
                stream.close();
                if (Build.VERSION.SDK_INT >= 19) {
                    return new String(data, StandardCharsets.UTF_8);
                } else {
                    return new String(data, Charset.forName(Decoder.decode(new byte[]{}, 144)));
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

            return "";
        } else {
            return "";
        }
    }

    public static boolean assetExists(String name, Context context) {
        // A null or empty name is reported as missing without touching the AssetManager.
        if (TextUtils.isEmpty(name)) {
            return false;
        } else {
            AssetManager am = context.getAssets();

            try {
                String fileName = name;
                String par = "";
                // Requiring an index above 0 means a name without the delimiter, or one that
                // starts with it, is looked up unchanged in the asset root, because par stays
                // empty.
                if (name.lastIndexOf(StringDecoder.decode(new byte[]{-1}, 208)) > 0) {
                    par = name.substring(0, name.lastIndexOf(StringDecoder.decode(new byte[]{-21}, 196)));
                    fileName = name.substring(name.lastIndexOf(StringDecoder.decode(new byte[]{-72}, 151)) + 1, name.length());
                }

                // Listing the folder and matching names avoids opening the file; an IOException
                // here is printed and the method returns false.
                String[] fileNames = am.list(par);
                if (fileNames != null) {
                    String[] files = fileNames;
                    int count = fileNames.length;

                    for (int i = 0; i < count; ++i) {
                        String tempName = files[i];
                        if (tempName.equals(fileName)) {
                            return true;
                        }
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

            return false;
        }
    }

}
