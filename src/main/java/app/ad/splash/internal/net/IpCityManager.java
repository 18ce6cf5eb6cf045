/*
 * Fetches a JSON object over HTTP and caches three of its string fields in PreferenceStore, so
 * later reads come from that store. loadCity first checks one stored key, and only when that value
 * is empty does it queue a GET through HttpClientManager. The anonymous callback parses the
 * response body and writes the three fields. getCity and ads read PreferenceStore with
 * empty-string defaults, so they return "" until some value has been stored under their keys.
 */
package app.ad.splash.internal.net;

import android.text.TextUtils;

import app.ad.splash.internal.http.ResponseInfo;
import app.ad.splash.internal.http.HttpClientManager;
import app.common.text.core.decode.StringDecoder;
import app.common.text.core.decode.TextDecoder;

import org.json.JSONObject;

public class IpCityManager {

    public static String TAG = "NetIpCityUtils";
    public static IpCityManager instance;

    /**
     * Creates the shared instance on the first call and returns that same object on every later
     * call.
     */
    public static IpCityManager getInstance() {
        if (instance == null){
            instance = new IpCityManager();
        }
        return  instance;
    }


    /**
     * Returns without any request when the checked key already holds a non-empty string. Otherwise
     * the stored values appear only after the asynchronous callback runs, not when this method
     * returns.
     */
    public void loadCity(){
        // Only request when nothing has been cached yet
        if(TextUtils.isEmpty(PreferenceStore.getString(TextDecoder.decode(new byte[]{}, 25),""))) {
            HttpClientManager client = HttpClientManager.getInstance();
            app.ad.splash.internal.http.HttpHelper.RequestCallback callback = new app.ad.splash.internal.http.HttpHelper.RequestCallback() {
                @Override
                public void onResponse(ResponseInfo response) {
                    // An empty or null body skips parsing and only logs a message.
                    if (!TextUtils.isEmpty(response.getBody())) {

                        try {
                            JSONObject jsonObject = new JSONObject(response.getBody());
                            // optString yields "" for a missing field, so a valid JSON object
                            // without these fields stores empty strings instead of throwing.
                            String primaryValue = jsonObject.optString(StringDecoder.decode(new byte[]{}, 222));
                            String secondaryValue = jsonObject.optString(TextDecoder.decode(new byte[]{}, 141));
                            String tertiaryValue = jsonObject.optString(StringDecoder.decode(new byte[]{}, 175));
                            PreferenceStore.putString(StringDecoder.decode(new byte[]{}, 224), secondaryValue);
                            PreferenceStore.putString(StringDecoder.decode(new byte[]{}, 219), primaryValue);
                            PreferenceStore.putString(StringDecoder.decode(new byte[]{}, 22), tertiaryValue);

                            Logger.debug(TAG,StringDecoder.decode(new byte[]{}, 125) + secondaryValue
                                    + TextDecoder.decode(new byte[]{}, 7) + primaryValue
                                    + StringDecoder.decode(new byte[]{}, 179) + tertiaryValue);

                        }catch (Exception e){

                            // A JSONObject parse failure lands here before any write, so nothing
                            // is stored from that response.
                            e.printStackTrace();

                            Logger.debug(TAG,TextDecoder.decode(new byte[]{}, 132)+e.getMessage());

                        }
                    } else {
                        Logger.logDebug(TAG,TextDecoder.decode(new byte[]{}, 8));
                    }

                }

            };
            // Queues the request; the callback above runs once HttpClientManager delivers the
            // response.
            client.enqueueGet(StringDecoder.decode(new byte[]{}, 175), null, callback, TextDecoder.decode(new byte[]{}, 242));
        }
    }


    /**
     * Returns "" when nothing has been stored under this key.
     */
    public String getCity(){
        return PreferenceStore.getString(StringDecoder.decode(new byte[]{}, 243),"");
    }


    /**
     * Returns "" when nothing has been stored under this key.
     */
    public String ads(){
        return PreferenceStore.getString(StringDecoder.decode(new byte[]{}, 97),"");
    }
}
