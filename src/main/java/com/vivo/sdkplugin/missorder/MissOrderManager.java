/*
 * Builds requests about unfinished orders and hands the results to the MissOrderEventHandler given
 * to the constructor. On the query path, sendQueryRequest posts device and account data, and its
 * QueryOrderResultParser passes the returned array back into handleMissOrders. handleMissOrders
 * turns each entry into an OrderResultInfo, reports the collected values and calls the handler.
 * queryOrders and sendCompleteOrders send commands through the CommandClient singleton instead,
 * while reportCompleteOrders posts the joined order list over the network. All methods share the
 * constructor's context, which supplies the package name and device data.
 */
package com.vivo.sdkplugin.missorder;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.sdkplugin.cache.ModuleInfo;
import com.vivo.unionsdk.ResourceText;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.QueryOrderCommand;
import com.vivo.unionsdk.cmd.SendCompleteOrderCommand;
import com.vivo.unionsdk.cookie.CookieHelper;
import com.vivo.unionsdk.net.NetworkClient;
import com.vivo.unionsdk.open.MissOrderEventHandler;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.pay3.AccountManager;
import com.vivo.unionsdk.report.ReportHelper;
import com.vivo.unionsdk.report.ReportManager;
import com.vivo.unionsdk.utils.AppUtils;
import com.vivo.unionsdk.utils.DeviceIdentifiers;
import com.vivo.unionsdk.utils.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import stringcodec.runtime.internal.decode.impl.StringDecoder;
import stringcodec.runtime.internal.decode.impl.StringDecoder3;

public class MissOrderManager {
    private Context context;
    private MissOrderEventHandler handler;

    public MissOrderManager(Context context, MissOrderEventHandler handler) {
        this.context = context;
        this.handler = handler;
    }

    // Joins at most the first 100 non-empty entries with a separator.
    private String joinItems(List<String> list) {
        // A null or empty list yields null rather than "", so callers test the result with
        // TextUtils.isEmpty, which covers both.
        if(list == null || list.isEmpty()) {
            return null;
        }

        // Caps the scan: with 150 entries only indexes 0 to 99 are examined, and empty entries
        // among them still count toward the 100.
        int size = Math.min(list.size(), 100);
        StringBuffer sb = new StringBuffer();
        for(int i = 0; i < size; i++) {
            if(!TextUtils.isEmpty(list.get(i))) {
                // The separator goes in only once something is already written, so ["a", "", "b"]
                // gives a, separator, b with no leading or doubled separator, and a list of only
                // empty entries gives "".
                if(sb.length() > 0) {
                    sb.append(StringDecoder3.decode(new byte[0], 159));
                }
                sb.append(list.get(i));
            }
        }

        return sb.toString();
    }

    /**
     * Sends the request under this app's package name; no reply is read here.
     */
    public void queryOrders() {
        QueryOrderCommand cmd = new QueryOrderCommand();
        CommandClient.getInstance().sendCommandToServer(context.getPackageName(), cmd);
    }

    public void handleMissOrders(String orderString) {
        if(TextUtils.isEmpty(orderString)) {
            return;
        }

        // With no handler set the string is not even parsed, so nothing is reported.
        if(handler != null) {
            try {
                List<OrderResultInfo> orders = new ArrayList<OrderResultInfo>();
                JSONArray orderArray = new JSONArray(orderString);
                StringBuilder sb = new StringBuilder();

                // Each element must be a JSON object holding all three keys read below; a missing
                // key throws JSONException, which drops the whole batch before the report and the
                // handler call.
                for(int i=0; i < orderArray.length(); i++) {
                    JSONObject obj = (JSONObject) orderArray.get(i);
                    OrderResultInfo order = new OrderResultInfo.Builder()
                            .cpOrderNumber(obj.getString(StringDecoder3.decode(new byte[0], 28)))
                            .transNo(obj.getString(StringDecoder3.decode(new byte[0], 126)))
                            .build();
                    orders.add(order);

                    sb.append(obj.getString(StringDecoder3.decode(new byte[0], 194)));
                    // The separator goes only between entries: for three elements it follows
                    // indexes 0 and 1 but not 2.
                    if(i < orderArray.length() - 1) {
                        sb.append(StringDecoder3.decode(new byte[0], 204));
                    }
                }

                // One order is added per element, so this only stops an empty array from producing
                // a report and a handler call.
                if(orders.isEmpty()) {
                    return;
                }
                ReportHelper.reportWithParams(context, StringDecoder3.decode(new byte[0], 177), new String[]{sb.toString()});
                handler.process(orders);
            } catch (JSONException e) {
                LogUtils.logError(StringDecoder3.decode(new byte[0], 177), e.getMessage());
            }
        }
    }

    /**
     * The server's reply goes to QueryOrderResultParser, which feeds it back into
     * handleMissOrders.
     */
    public void sendQueryRequest(String tag, String requestTime) {
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        ReportManager.putDeviceInfo(paramsMap, context);
        String version = AppUtils.getConfigValue(context);
        paramsMap.put(StringDecoder.decode(new byte[0], 180), version);
        paramsMap.put(StringDecoder.decode(new byte[0], 47), StringDecoder3.decode(new byte[0], 130));

        String pkgName = context.getPackageName();
        paramsMap.put(StringDecoder3.decode(new byte[0], 78), pkgName);
        String imei = DeviceIdentifiers.getThirdId(context);
        paramsMap.put(StringDecoder.decode(new byte[0], 80), imei);
        String oaid = DeviceIdentifiers.getSecondId();
        paramsMap.put(StringDecoder.decode(new byte[0], 195), oaid);

        // The account name is added only when a signed-in user is known; otherwise its key is left
        // out.
        ModuleInfo info = AccountManager.getInstance().getUserInfo();
        if(info != null) {
            String accountNo = info.getDisplayName();
            paramsMap.put(StringDecoder.decode(new byte[0], 108), accountNo);
        }
        paramsMap.put(StringDecoder3.decode(new byte[0], 205), requestTime);

        NetworkClient.request(ResourceText.queryOrderUrl, paramsMap, new QueryOrderCallback(this),
                new QueryOrderResultParser(this));
    }

    /**
     * Nothing is sent when the joined list is null or empty, for instance when every entry is
     * empty.
     */
    public void sendCompleteOrders(List<String> orders) {
        String items = joinItems(orders);
        if(!TextUtils.isEmpty(items)) {
            SendCompleteOrderCommand cmd = new SendCompleteOrderCommand();
            cmd.setParams(items);
            CommandClient.getInstance().sendCommandToServer(context.getPackageName(), cmd);
        }
    }

    /**
     * Follows the same payload pattern as sendQueryRequest, adding the joined order list, but
     * takes the account from ResourceText.sdkInfo rather than AccountManager.
     */
    public void reportCompleteOrders(List<String> orders, String time) {
        String items = joinItems(orders);
        if(TextUtils.isEmpty(items)) {
            return;
        }

        HashMap<String, String> paramsMap = new HashMap<String, String>();
        ReportManager.putDeviceInfo(paramsMap, context);
        String version = AppUtils.getConfigValue(context);
        paramsMap.put(StringDecoder3.decode(new byte[0], 152), version);
        paramsMap.put(StringDecoder.decode(new byte[0], 182), StringDecoder3.decode(new byte[0], 99));
        String pkgName = context.getPackageName();
        paramsMap.put(StringDecoder.decode(new byte[0], 91), pkgName);

        String imei = DeviceIdentifiers.getThirdId(context);
        paramsMap.put(StringDecoder.decode(new byte[0], 255), imei);
        String oaid = DeviceIdentifiers.getSecondId();
        paramsMap.put(StringDecoder.decode(new byte[0], 17), oaid);

        paramsMap.put(StringDecoder.decode(new byte[0], 88), items);

        // If the stored info does not parse into a ModuleInfo, the account field is omitted.
        ModuleInfo info = CookieHelper.parseSdkInfo(ResourceText.sdkInfo);
        if(info != null) {
            String accountNo = info.getDisplayName();
            paramsMap.put(StringDecoder3.decode(new byte[0], 74), accountNo);
        }
        paramsMap.put(StringDecoder3.decode(new byte[0], 67), time);
        NetworkClient.request(ResourceText.completeOrderUrl, paramsMap, new SendOrderCallback(this),
                new CompleteOrderResultParser(this));
    }

}
