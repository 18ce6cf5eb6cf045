/*
 * Runs one in-app payment at a time through a process-wide singleton. pay or payWithType clears
 * the previous order, stores the caller's order and callback, and builds a query map from the
 * order, the current user and fixed entries. That map is appended to a base address, and the
 * resulting page is opened through AccountManager. The built address is kept so onActivityResume
 * can reopen the page, and each reopening raises resumeCount so the finish it triggers is
 * swallowed. setResult records the page's outcome, and onPayFinished hands that outcome, or a
 * default -1 result, to the callback, then reports, logs and clears order state. User info from
 * setChannelInfo or setChannelInfoJson survives resetState and is dropped only by reset.
 */
package com.vivo.unionsdk.pay;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.vivo.sdkplugin.cache.ModuleInfo;
import com.vivo.unionsdk.cookie.CookieHelper;
import com.vivo.unionsdk.pay3.AccountManager;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.report.ReportHelper;
import com.vivo.unionsdk.utils.AppUtils;
import com.vivo.unionsdk.utils.LogUtils;
import com.vivo.unionsdk.utils.UrlUtils;

import java.util.Map;

import u8975u6b1au77d8u77d8u8975u8975u7e92u6b1au77d8u6b1a.u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92.u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92.u8975u8975u6b1au8975u7e92u7e92.u8975u8975u6b1au8975u7e92u7e92.u8975u8975u6b1au8975u7e92u7e92_2;
import u8975u6b1au77d8u77d8u8975u8975u7e92u6b1au77d8u6b1a.u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92.u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92.u8975u8975u6b1au8975u7e92u7e92.u8975u8975u6b1au8975u7e92u7e92.u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92_2;

/**
 * Only getInstance is synchronized; every field is read and written without locking, so calls are
 * expected from one thread.
 */
public class PayManager {

    /**
     * Created lazily by getInstance and never set back to null in this class.
     */
    private static PayManager instance = null;
    /**是否设置过预下单*/
    private boolean orderStarted;
    /**拼接好的支付页面地址，用于页面恢复时重新打开*/
    private String orderToken;
    /**支付结果信息*/
    private OrderResultInfo orderResult;

    /**
     * Replaced on each pay call; onPayFinished calls it without a null check.
     */
    private VivoPayCallback payCallback;
    /**预下单支付数据*/
    private VivoPayInfo payInfo;
    /**重新打开支付页面的次数，大于0时支付回调只递减计数*/
    private int resumeCount;
    /**当前登录的用户信息*/
    private PayUserInfo userInfo;

    /**
     * Picks between two fixed values for one query entry in both pay paths.
     */
    private boolean debugMode;

    /**
     * Synchronized so two threads racing on first use cannot each create an instance.
     */
    public static synchronized PayManager getInstance() {
        if (instance == null) {
            instance = new PayManager();
        }
        return instance;
    }

    /**
     * 重置预下单数据
     * */
    private void resetState() {
        // Clears only order-specific fields; payCallback, userInfo and debugMode keep their
        // values.
        orderStarted = false;
        orderResult = null;
        orderToken = null;
        payInfo = null;
        resumeCount = 0;
    }

    /**
     * 重置数据
     */
    public void reset() {
        // Order state is cleared first, then the logged-in user, so nothing from the session
        // remains.
        resetState();
        userInfo = null;
    }

    /**
     * 支付回调
     * */
    public void onPayFinished(Context context) {
        // Each reopening in onActivityResume adds one, and each surplus finish removes one, so
        // only the last finish delivers. Example: open, then resume twice gives 2; the first
        // finish leaves 1, the second leaves 0, and the third delivers.
        if (resumeCount > 0) {
            resumeCount--;
            return;
        }
        // No setResult arrived, so a result with code -1 is built from the stored order. This
        // needs payInfo to be set, meaning a pay call ran and no resetState has happened since.
        if (orderResult == null) {
            orderResult = new OrderResultInfo.Builder()
                    .transNo(payInfo.getTransNo())
                    .cpOrderNumber(payInfo.getCpOrderNo())
                    .productPrice(payInfo.getOrderAmount())
                    .resultCode(-1)
                    .build();
        }
        // The callback runs before reporting and logging, and both the code and the transaction
        // number come from the stored result.
        payCallback.onVivoPayResult(orderResult.getResultCode(), orderResult);
        reportResult(context, orderResult.getResultCode(), payInfo.getTransNo());
        String logStr = u8975u8975u6b1au8975u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 236) + orderResult.getResultCode()
                + u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 248) + orderResult.getTransNo();
        LogUtils.i(u8975u8975u6b1au8975u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 92), logStr);
        // Clearing here means a second finish without a new pay call finds payInfo null.
        resetState();
    }

    /**
     * 上报支付结果
     * */
    private void reportResult(Context context, int resultCode, String transNo) {
        // A fixed first entry, then the result code as decimal text and the transaction number as
        // given.
        String[] params = {u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 140),
                String.valueOf(resultCode), transNo};
        ReportHelper.reportWithParams(context,
                u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 47), params);
    }

    /**是否已发起支付*/
    public boolean isOrderStarted() {
        return orderStarted;
    }

    /**
     * 设置vivo支付结果
     * */
    public void setResult(int resultCode, String cpOrderNo, String transNo) {
        // Ignored when no order is pending, for example after onPayFinished has already cleared
        // state. The result is only stored here and is delivered later by onPayFinished.
        if (payInfo != null && payCallback != null) {
            String logStr = u8975u8975u6b1au8975u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 37) + resultCode
                    + u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 24) + cpOrderNo
                    + u8975u8975u6b1au8975u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 239) + transNo;
            LogUtils.i(u8975u8975u6b1au8975u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 183), logStr);
            int type = resultCode;
            // Overwrites any earlier result, so the last setResult before finishing wins. The
            // price always comes from the stored order, not from this call.
            orderResult = new OrderResultInfo.Builder()
                    .transNo(transNo)
                    .cpOrderNumber(cpOrderNo)
                    .productPrice(payInfo.getOrderAmount())
                    .resultCode(type)
                    .build();
        }
    }


    private void sendEvent(Context context) {
        // No extra parameters; the event name alone is reported.
        String[] params = {};
        ReportHelper.reportWithParams(context,
                u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 81), params);
    }
    public void onActivityResume(Activity activity) {
        // Reopens only while a built page address and its order are still held. The count is
        // raised before opening so the extra finish this causes is ignored.
        if (!TextUtils.isEmpty(orderToken) && payInfo != null) {
            resumeCount++;
            AccountManager.getInstance().openWebPage(activity, orderToken, 1);
        }
    }

    private void putChannelParams(Map<String, String> params) {
        // With no user set, the user entries are left out of the query and no error is raised.
        if (params != null && userInfo != null) {
            params.put(u8975u8975u6b1au8975u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 170), userInfo.getUserName());
            params.put(u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 122), userInfo.getOpenId());
            params.put(u8975u8975u6b1au8975u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 218), userInfo.getToken());
        }
    }

    public void pay(Activity activity, VivoPayInfo payInfo, final VivoPayCallback payCallback) {
        // Drops the previous order's result and resume count before the new order and callback are
        // stored.
        resetState();
        // 存储
        this.payCallback = payCallback;
        this.payInfo = payInfo;

        ReportHelper.reportPay(activity, payInfo);

        // The raw Map type lets the Object value taken from the extra map be put below without a
        // cast.
        Map params = payInfo.toMapParams();
        params.put(u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 18),
                u8975u8975u6b1au8975u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 94));
        String trueAmount = payInfo.getOrderAmount();
        params.put(u8975u8975u6b1au8975u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 226), trueAmount);
        String description = payInfo.getProductDesc();
        params.put(u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 11), description);
        params.put(u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 16),
                u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 94));
        // Which key/value pair is added depends on whether the caller supplied a transaction
        // number.
        if (TextUtils.isEmpty(payInfo.getTransNo())) {
            params.put(u8975u8975u6b1au8975u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 85),
                    u8975u8975u6b1au8975u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 222));
        } else {
            params.put(u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 158),
                    u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 250));
        }
        putChannelParams(params);
        // The app's config value from AppUtils is sent along with the order.
        String config = AppUtils.getConfigValue(activity);
        params.put(u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 250), config);
        params.put(u8975u8975u6b1au8975u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 183),
                u8975u8975u6b1au8975u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 22));
        params.put(u8975u8975u6b1au8975u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 75),
                debugMode ? u8975u8975u6b1au8975u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 16)
                        : u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 153));

        // Copied only when the extra map holds the checked key; whatever get returns, including
        // null, is put into the query.
        Map extraParams = payInfo.getExtraMap();
        if (null != extraParams) {
            if (extraParams.containsKey(u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 47))) {
                Object res = extraParams.get(u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 19));
                params.put(u8975u8975u6b1au8975u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 171), res);
            }
        }
        // The full address is kept as orderToken so a resume reopens exactly this page, and
        // orderStarted is set before the page is opened.
        String purl = UrlUtils.appendParams(u8975u8975u6b1au8975u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 244), params);
        this.orderToken = purl;
        orderStarted = true;
        AccountManager.getInstance().openWebPage(activity, purl, 1);
        // Reported with the application context after the page open has been requested.
        sendEvent(activity.getApplicationContext());

    }

    /**
     * Follows the same steps as pay, but adds payType, uses its own keys and base address, and
     * does not read the order's extra map.
     */
    public void payWithType(Activity activity, VivoPayInfo payInfo, final VivoPayCallback payCallback,
                            final int payType) {
        resetState();
        // 存储
        this.payCallback = payCallback;
        this.payInfo = payInfo;

        ReportHelper.reportPay(activity, payInfo);

        Map<String, String> params = payInfo.toMapParams();
        params.put(u8975u8975u6b1au8975u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 213),
                u8975u8975u6b1au8975u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 227));
        // payType goes in as decimal text, for example 2 becomes "2".
        params.put(u8975u8975u6b1au8975u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 32), String.valueOf(payType));
        String trueAmount = payInfo.getOrderAmount();
        params.put(u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 122), trueAmount);
        String description = payInfo.getProductDesc();
        params.put(u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 10), description);
        params.put(u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 112),
                u8975u8975u6b1au8975u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 248));
        if (TextUtils.isEmpty(payInfo.getTransNo())) {
            params.put(u8975u8975u6b1au8975u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 194),
                    u8975u8975u6b1au8975u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 80));
        } else {
            params.put(u8975u8975u6b1au8975u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 197),
                    u8975u8975u6b1au8975u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 139));
        }
        putChannelParams(params);
        String config = AppUtils.getConfigValue(activity);
        params.put(u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 254), config);
        params.put(u8975u8975u6b1au8975u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 251),
                u8975u8975u6b1au8975u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 207));
        params.put(u8975u8975u6b1au8975u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 139),
                debugMode ? u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 185)
                        : u8975u8975u6b1au8975u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 10));
        String purl = UrlUtils.appendParams(u8975u8975u6b1au8975u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 73), params);
        this.orderToken = purl;
        orderStarted = true;
        AccountManager.getInstance().openWebPage(activity, purl, 1);
        sendEvent(activity.getApplicationContext());

    }

    /**
     * A null module is ignored and the previous user info is kept. Otherwise the user is rebuilt
     * from the module's open id and token, and the module is also handed to AccountManager.
     */
    public void setChannelInfo(ModuleInfo moduleInfo) {
        if (moduleInfo == null) {
            return;
        }
        this.userInfo = new PayUserInfo(moduleInfo.getOpenId(), moduleInfo.getOpenId(),
                moduleInfo.getToken());
        AccountManager.getInstance().setUserInfo(moduleInfo);
    }

    public void setChannelInfoJson(String moduleInfo) {
        // Replaces the user with whatever parseUserInfo returns, and unlike setChannelInfo,
        // AccountManager is not updated.
        this.userInfo = CookieHelper.parseUserInfo(moduleInfo);
    }

    /**
     * Affects only pay calls made after this point, since the flag is read while building each
     * query.
     */
    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }
}
