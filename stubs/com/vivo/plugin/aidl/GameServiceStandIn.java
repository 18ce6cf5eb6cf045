// Stand-in for the phone maker's game-service app: pays, recharges and sign pays come back unpaid (cancelled), plugin verification is refused, the pay check answers ready, its exit dialog is confirmed, the player is not real-name verified, lost orders are the ones the setting vivo.gameservice.orders holds (a JSON array, none by default), and sign-in answers with the account the settings vivo.gameservice.* give (none: cancelled).
package com.vivo.plugin.aidl;

import android.os.RemoteException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * doCommand reads jsonArg as JSON, where null or bad JSON gives an empty object, and answers only
 * through the ICommandCallBack set by registerCallBack, so nothing answers before that call. For
 * "jump" the order number is transNo, or cpOrderNo when transNo is absent or null. jumpType 2
 * signs in: an empty vivo.gameservice.openid sends 50102, otherwise 50101 with openId, name and
 * authToken. Pay types 3, 27, 39, 40 and 45 report unpaid with status "-1", to the pay callback or
 * else the single-pay one. Type 13 reports to the pay callback alone. Unknown commands or
 * jumpTypes get no answer, and checkApkAbility is always true.
 */
public class GameServiceStandIn extends ExecuteServiceAIDL.Stub {
    public static final int CMD_VERIFY_RESULT = 50202;
    public static final int CMD_LOGIN = 50101;
    public static final int CMD_LOGIN_CANCEL = 50102;
    public static final int CMD_PAY_READY = 50103;
    public static final int CMD_EXIT_CONFIRM = 50104;
    public static final int CMD_SIGN_PAY_RESULT = 50105;
    public static final int CMD_REAL_NAME_INFO = 50106;
    public static final int CMD_REAL_NAME_RESULT = 50107;
    public static final int CMD_MISS_ORDERS = 50108;
    public static final String CANCELLED = "-1";

    private IPayAndRechargeCallBack payCallBack;
    private ISinglePayCallBack singlePayCallBack;
    private ICommandCallBack commandCallBack;

    @Override
    public void registerCallBack(String packageName, IPayAndRechargeCallBack payCallBack, ISinglePayCallBack singlePayCallBack,
                                 ICommandCallBack commandCallBack) {
        this.payCallBack = payCallBack;
        this.singlePayCallBack = singlePayCallBack;
        this.commandCallBack = commandCallBack;
    }

    @Override
    public boolean checkApkAbility(String command, String arg1, String arg2) {
        return true;
    }

    @Override
    public void doCommand(String commandKey, String jsonArg, String packageName, int sdkVersion) throws RemoteException {
        JSONObject args;
        try {
            args = new JSONObject(jsonArg == null ? "{}" : jsonArg);
        } catch (JSONException e) {
            args = new JSONObject();
        }
        if ("verifyPlugin".equals(commandKey)) {
            sendCommand(CMD_VERIFY_RESULT, new JSONObject());
        } else if ("getRealNameInfo".equals(commandKey)) {
            sendCommand(CMD_REAL_NAME_INFO, answer("realName", "false", "age", "0"));
        } else if ("queryOrder".equals(commandKey)) {
            sendCommand(CMD_MISS_ORDERS, answer("orders", System.getProperty("vivo.gameservice.orders", "[]"), null, null));
        } else if ("jump".equals(commandKey)) {
            int page = args.optInt("jumpType", -1);
            String order = args.isNull("transNo") ? args.optString("cpOrderNo", "") : args.optString("transNo", "");
            switch (page) {
                case 2:
                    signIn();
                    break;
                case 25:
                    sendCommand(CMD_PAY_READY, new JSONObject());
                    break;
                case 31:
                    sendCommand(CMD_EXIT_CONFIRM, new JSONObject());
                    break;
                case 49:
                    sendCommand(CMD_SIGN_PAY_RESULT, answer("resultStatus", CANCELLED, "cpAgreementNo", args.optString("cpAgreementNo")));
                    break;
                case 53:
                    sendCommand(CMD_REAL_NAME_RESULT, answer("verified", "false", null, null));
                    break;
                case 3:
                case 27:
                case 39:
                case 40:
                case 45:
                    if (payCallBack != null) {
                        payCallBack.payResult(order, false, CANCELLED, null, null);
                    } else if (singlePayCallBack != null) {
                        singlePayCallBack.payResult(order, false, CANCELLED, null, null);
                    }
                    break;
                case 13:
                    if (payCallBack != null) {
                        payCallBack.rechargeResult(order, false, CANCELLED, null, null);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    private void signIn() throws RemoteException {
        String openId = System.getProperty("vivo.gameservice.openid", "");
        if (openId.isEmpty()) {
            sendCommand(CMD_LOGIN_CANCEL, new JSONObject());
            return;
        }
        JSONObject account = new JSONObject();
        try {
            account.put("openId", openId);
            account.put("name", System.getProperty("vivo.gameservice.name", ""));
            account.put("authToken", System.getProperty("vivo.gameservice.token", ""));
        } catch (JSONException e) {
            // not thrown for string values
        }
        sendCommand(CMD_LOGIN, account);
    }

    private static JSONObject answer(String key, String value, String key2, String value2) {
        JSONObject params = new JSONObject();
        try {
            params.put(key, value);
            params.putOpt(key2, value2);
        } catch (JSONException e) {
            // not thrown for string values
        }
        return params;
    }

    private void sendCommand(int id, JSONObject params) throws RemoteException {
        if (commandCallBack != null) {
            commandCallBack.onCommand(id, params.toString());
        }
    }
}
