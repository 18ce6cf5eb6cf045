/*
 * Obtains a server-issued device identifier and, until one exists, builds prefixed fallback
 * identifiers from cached or freshly collected device information. One shared instance owns a
 * polling task, a RequestState and a response callback. The poll task waits one-second ticks
 * against the configured upload interval and then calls RequestState.execute, which starts an
 * UploadTask; the server reply reaches the callback, which passes a successful body to
 * parseResponse. parseResponse stores the id, applies any upload settings sent back, notifies the
 * registered server-id callback and quits all handler threads. getDeviceId is synchronized and
 * tries the in-memory id, the hashed cache, the provider's cached id and then encoded fresh data
 * or error reports, in that order.
 */
package com.vivo.mobilead.antifraud.deviceid;

import android.text.TextUtils;
import android.util.Base64;

import com.vivo.mobilead.antifraud.VivoAntiFraud;
import com.vivo.mobilead.antifraud.net.request.ResponseCallback;
import com.vivo.mobilead.antifraud.report.ContextHolder;
import com.vivo.mobilead.antifraud.report.DeviceIdHolder;
import com.vivo.mobilead.antifraud.report.ErrorReporter;
import com.vivo.mobilead.antifraud.report.ReportConfig;
import com.vivo.mobilead.antifraud.report.config.ConfigManager;
import com.vivo.mobilead.antifraud.deviceid.ReportData;
import com.vivo.mobilead.antifraud.system.DeviceState;
import com.vivo.mobilead.antifraud.thread.HandlerPool;
import com.vivo.mobilead.antifraud.task.ThreadTask;
import com.vivo.mobilead.antifraud.util.Encoder;
import com.vivo.mobilead.antifraud.support.StringUtils;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

import shield.string.string.codec.codec.StringDecoder;
import shield.string.string.codec.codec.StringDecoder3;

public class DeviceIdManager {
    /*错误码*/
    private static final int ERROR_UNKNOWN = -1;
    private static final String EMPTY_VALUE = null;
    private static final int ERROR_SERVER = -2;
    private static final int ERROR_NETWORK = -3;
    private static int ERROR_TIMEOUT = -4;
    /**
     * Counts one-second waits since the last upload; every branch that uploads resets it to 0.
     */
    private AtomicInteger requestCount = new AtomicInteger(0);
    private ThreadTask pollTask;
    private RequestState requestState;
    private ResponseCallback responseCallback;

    private DeviceIdManager() {
        // With an upload interval of 3, runs one to three repost this task after 1000 ms, and the
        // fourth run resets the counter and uploads, so the upload follows about three seconds of
        // waiting. A missing config, a non-positive interval or a restricted device uploads at
        // once. requestState is assigned at the end of the constructor, so this task must not run
        // before construction ends; schedulePoll starts it. The task does not repost itself after
        // uploading, so each start leads to one upload.
        pollTask = new ThreadTask(true, 1) {
            @Override
            public final void run() {
                try {
                    ReportConfig config = ContextHolder.getInstance().getConfig();
                    if (config == null || config.getUploadInterval() <= 0 || DeviceState.isRestricted()) {
                        requestCount.set(0);
                        requestState.execute();
                    } else if (requestCount.incrementAndGet() <= config.getUploadInterval()) {
                        // wait one more second before the next attempt
                        HandlerPool.getInstance().postDelayed(this, 1, 1000L, false);
                    } else {
                        requestCount.set(0);
                        requestState.execute();
                    }
                } catch (Exception e) {
                }
            }
        };
        // Receives the reply to each upload; the data fields it reads come from the
        // ResponseCallback superclass.
        responseCallback = new ResponseCallback<Object>(true, 2) {
            @Override
            public final void onSuccess(String result) {
                try {
                    JSONObject json = new JSONObject(result);
                    // Only status 1100 can lead to a stored id; every other status goes through
                    // onError with that status.
                    int status = json.getInt(StringDecoder3.decode(new byte[]{}, 177));
                    switch (status) {
                        case 1100:
                            // A network error flagged on the request is reported as -3 without
                            // parsing, and a reply without a usable id is handed to onError with
                            // the same 1100 status.
                            if (data.networkError) {
                                VivoAntiFraud.getServerIdCallback().onError(ERROR_NETWORK);
                            } else if (!parseResponse(json)) {
                                onError("", status);
                            }
                            break;
                        default:
                            onError("", status);
                            break;
                    }

                } catch (Exception e) {

                }
            }

            @Override
            public final boolean onError(String response, int responseCode) {
                // For status 1902 with retries left, the body is replaced by freshly collected
                // device info before the superclass decides on a retry. For example, retryCount 0
                // and maxRetry 3 give 1 < 3, so the body is refreshed; retryCount 2 gives 3, which
                // is not less than 3, so it is kept.
                if (responseCode == 1902 && data.retryCount + 1 < data.maxRetry) {
                    boolean isOs = VivoAntiFraud.option.isOverseas();
                    String deviceInfos = DeviceInfoProvider.getInstance().getDeviceInfo(isOs ? 1 : 0);
                    data.body = deviceInfos.getBytes();
                }
                // When the superclass returns true, the current body is saved under its tag and
                // the response code is mapped for the registered callback: 0 or 1 become -1, 2 or
                // 3 become -2, and any other code becomes -3.
                boolean isNeedRetry = super.onError(response, responseCode);
                if (isNeedRetry) {
                    ReportData.getInstance().saveReport(new String(data.body), data.tag);
                    int errorCode;
                    switch (responseCode) {
                        case 0:
                        case 1:
                            errorCode = ERROR_UNKNOWN;
                            break;
                        case 2:
                        case 3:
                            errorCode = ERROR_SERVER;
                            break;
                        default:
                            errorCode = ERROR_NETWORK;
                            break;
                    }
                    if (VivoAntiFraud.getServerIdCallback() != null) {
                        VivoAntiFraud.getServerIdCallback().onError(errorCode);
                    }
                }
                return isNeedRetry;
            }
        };
        // Method references make each upload read the device info and app key at send time, not at
        // construction.
        requestState = new RequestState(this::getDeviceInfo, this::getAppKey, true, 1, responseCallback, "");

    }

    /**
     * Used by InstanceHolder to reach the private constructor; the byte argument is ignored.
     */
    public DeviceIdManager(byte b) {
        this();
    }

    public static DeviceIdManager getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * Returns {@code value} unchanged when it already carries the leading marker,
     * otherwise joins it behind {@code base} and, unless {@code base} already starts
     * with its own marker, behind one of two prefixes chosen by {@code usePrimaryPrefix}.
     */
    public static String joinWithPrefix(String base, String value, boolean usePrimaryPrefix) {
        // An empty or null value yields null before any prefix check.
        if (TextUtils.isEmpty(value)) {
            return null;
        }
        // An empty base is replaced by a fixed default, so the prefix checks below never see an
        // empty base.
        if (TextUtils.isEmpty(base)) {
            base = StringDecoder.decode(new byte[]{}, 144);
        }
        if (value.startsWith(StringDecoder.decode(new byte[]{}, 192))) {
            return value;
        }
        StringBuilder builder;
        if (base.startsWith(StringDecoder3.decode(new byte[]{}, 198))) {
            builder = new StringBuilder();
        } else {
            // A base equal to value is swapped for a fixed string, so the result does not contain
            // value twice.
            if (base.equals(value)) {
                base = StringDecoder.decode(new byte[]{}, 199);
            }
            builder = usePrimaryPrefix
                    ? new StringBuilder(StringDecoder3.decode(new byte[]{}, 215))
                    : new StringBuilder(StringDecoder.decode(new byte[]{}, 171));
        }
        return builder.append(base).append(value).toString();
    }

    /**
     * Static accessors hand private state to other classes in this package.
     */
    public static AtomicInteger getRequestCount(DeviceIdManager manager) {
        return manager.requestCount;
    }

    public static RequestState getRequestState(DeviceIdManager manager) {
        return manager.requestState;
    }

    /**
     * Both keys must be present and non-negative, because a missing key reads as -1 and blocks the
     * update; the frequency is passed before the interval.
     */
    private static void saveConfig(JSONObject jSONObject) {
        int uploadInterval = jSONObject.optInt(StringDecoder3.decode(new byte[]{}, 71), -1);
        int uploadFreq = jSONObject.optInt(StringDecoder.decode(new byte[]{}, 148), -1);
        if (uploadInterval >= 0 && uploadFreq >= 0) {
            ConfigManager.getInstance().setConfig(uploadFreq, uploadInterval);
        }
    }

    /**
     * Each call starts a new plain thread that runs AsyncRequest with this manager, the login flag
     * and the caller's callback.
     */
    public final void requestDeviceIdAsync(VivoAntiFraud.IDeviceIdCallback aFlyme4DeviceIdCallback, boolean isLogin) {
        new Thread(new AsyncRequest(this, isLogin, aFlyme4DeviceIdCallback)).start();
    }

    /**
     * The upload settings are applied even when the id turns out empty. A missing nested object or
     * an empty id returns false, which makes the caller treat the reply as an error. Once an id is
     * read, the method returns true even if storing or notifying throws. The in-memory id is set
     * only when a server-id callback is registered, and quitAll then stops the handler threads
     * that drive polling.
     */
    public final boolean parseResponse(JSONObject result) {
        String deviceId;
        try {
            JSONObject data = result.getJSONObject(StringUtils.decodeString(StringDecoder3.decode(new byte[]{}, 248)));
            deviceId = data.optString(StringUtils.decodeString(StringDecoder.decode(new byte[]{}, 156)));
            int uploadInterval = data.optInt(StringDecoder3.decode(new byte[]{}, 247), -1);
            int uploadFreq = data.optInt(StringDecoder.decode(new byte[]{}, 82), -1);
            if (uploadInterval >= 0 && uploadFreq >= 0) {
                ConfigManager.getInstance().setConfig(uploadFreq, uploadInterval);
            }
            boolean isDeviceIdEmpty = TextUtils.isEmpty(deviceId);
            if (isDeviceIdEmpty) {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
        try {
            DeviceIdCache.getInstance().storeValue(deviceId);
            if (VivoAntiFraud.getServerIdCallback() != null) {
                DeviceIdHolder.deviceId = deviceId;
                VivoAntiFraud.getServerIdCallback().onSuccess(new StringBuilder(StringDecoder3.decode(new byte[]{}, 204)).append(deviceId).toString());
            }
            HandlerPool.quitAll();
            return true;
        } catch (Exception e) {
            return true;
        }
    }

    /**
     * Each branch puts its own prefix before the value, so the returned string shows which source
     * produced it.
     */
    public final synchronized String getDeviceId() {
        if (!TextUtils.isEmpty(DeviceIdHolder.deviceId)) {
            return new StringBuilder(StringDecoder.decode(new byte[]{}, 99)).append(DeviceIdHolder.deviceId).toString();
        }

        // The hashed cached value is copied into the in-memory holder, so later calls return
        // through the first branch; the provider's cached id below is not copied.
        String hmacValue = DeviceIdCache.getInstance().getHashedValue();
        if (!TextUtils.isEmpty(hmacValue)) {
            DeviceIdHolder.deviceId = hmacValue;
            return new StringBuilder(StringDecoder3.decode(new byte[]{}, 22)).append(DeviceIdHolder.deviceId).toString();
        }
        String imeiMd5 = DeviceInfoProvider.getInstance().getCachedId();
        if (!TextUtils.isEmpty(imeiMd5)) {
            return new StringBuilder(StringDecoder.decode(new byte[]{}, 6)).append(imeiMd5).toString();
        }

        // Without an option object, the result carries an encoded error report instead of an id.
        // If building or encoding that report fails, the message joined with the exception text is
        // Base64-encoded with flag 0 (Base64.DEFAULT).
        VivoAntiFraud.VivoOption vivoOption = VivoAntiFraud.option;
        if (vivoOption == null) {
            String errorMsg = StringUtils.decodeString(StringDecoder3.decode(new byte[]{}, 189));
            try {
                byte[] bytes = ErrorReporter.getInstance().buildReport(new IllegalAccessException(errorMsg)).getBytes();
                return new StringBuilder(StringDecoder.decode(new byte[]{}, 254)).append(Encoder.encode(bytes)).toString();
            } catch (Exception e) {
                String base64Msg = Base64.encodeToString(new StringBuilder().append(errorMsg).append(StringDecoder.decode(new byte[]{}, 130)).append(e).toString().getBytes(), 0);
                return new StringBuilder(StringDecoder3.decode(new byte[]{}, 56)).append(base64Msg).toString();
            }
        }

        // Fresh device info is collected with flag 1 when overseas and 0 otherwise. If encoding it
        // fails, an encoded error report is returned, and if that also fails, the plain Base64
        // text of the exception.
        if (!TextUtils.isEmpty((imeiMd5 = DeviceInfoProvider.getInstance().getDeviceInfo(vivoOption.isOverseas() ? 1 : 0)))) {
            try {
                byte[] bytes = imeiMd5.getBytes();
                return new StringBuilder(StringDecoder.decode(new byte[]{}, 11)).append(Encoder.encode(bytes)).toString();
            } catch (Exception e) {
                try {
                    String errorReport = ErrorReporter.getInstance().buildReport(e);
                    byte[] bytes = errorReport.getBytes();
                    return new StringBuilder(StringDecoder.decode(new byte[]{}, 166)).append(Encoder.encode(bytes)).toString();
                } catch (Exception e1) {
                    String base64Msg = Base64.encodeToString(e1.toString().getBytes(), 0);
                    return new StringBuilder(StringDecoder.decode(new byte[]{}, 195)).append(base64Msg).toString();
                }
            }
        }

        // As the last resort, the result is a report built from a new IllegalStateException; only
        // an IOException is caught here.
        try {
            String illegalState = ErrorReporter.getInstance().buildReport(new IllegalStateException());
            byte[] bytes = illegalState.getBytes();
            return new StringBuilder(StringDecoder.decode(new byte[]{}, 236)).append(Encoder.encode(bytes)).toString();
        } catch (IOException r0) {
            String base64Msg = Base64.encodeToString(r0.toString().getBytes(), 0);
            return new StringBuilder(StringDecoder.decode(new byte[]{}, 128)).append(base64Msg).toString();
        }
    }

    public String getDeviceInfo() {
        ReportConfig reportConfig = ContextHolder.getInstance().getConfig();
        // Bit 0 marks overseas, and bit 1 is set when the config is missing or disabled; an
        // overseas device with no config gets 1 | 2 = 3.
        boolean forceMd5 = reportConfig == null || reportConfig.isDisabled();
        boolean isOverseas = VivoAntiFraud.option.isOverseas();
        int flags = (isOverseas ? 1 : 0) | (forceMd5 ? 2 : 0);
        return DeviceInfoProvider.getInstance().getDeviceInfo(flags);
    }

    /**
     * Starts the poll loop; see the poll task in the constructor for its timing.
     */
    public final void schedulePoll() {
        this.pollTask.start();
    }

    public String getAppKey() {
        return VivoAntiFraud.option.getAppKey();
    }


    /**
     * Holds the suppliers for device info and app key, plus the last values UploadTask read from
     * them; it also passes the callback to the HTTP request.
     */
    public static class RequestState {
        private static String buildType = "release";
        private static String extraTag = "";
        private static int errorCode = -1;
        private static String extraInfo = "";
        private static String packageName = "com.vivo.mobilead.antifraud";
        public int attemptCount;
        public boolean enabled;
        public ResponseCallback<?> callback;
        private String deviceInfo;
        private String appKey;
        private String tag;
        private DeviceInfoSource infoSource;
        private AppKeySource keySource;
        private static boolean sandboxMode;
        private static boolean sdkEnabled;

        public RequestState() {
        }

        /**
         * isLogin and triggerType are not stored; enabled always starts true and attemptCount 1,
         * whatever the arguments.
         */
        public RequestState(DeviceInfoSource source, AppKeySource keySource, boolean isLogin, int triggerType, ResponseCallback<?> callback, String tag) {
            deviceInfo = null;
            appKey = null;
            this.keySource = null;
            this.callback = null;
            this.infoSource = source;
            this.keySource = keySource;
            this.enabled = true;
            this.attemptCount = 1;
            this.callback = callback;
            this.tag = tag;
        }

        public static DeviceInfoSource getInfoSource(RequestState state) {
            return state.infoSource;
        }

        public static String setDeviceInfo(RequestState state, String deviceInfo) {
            state.deviceInfo = deviceInfo;
            return deviceInfo;
        }

        /**
         * Nothing is sent when the option disables uploads. enabled is passed as the login flag
         * and attemptCount as the trigger type.
         */
        private void upload(boolean isLogin) {
            if (VivoAntiFraud.option.isUploadEnabled()) {
                new UploadTask(this, isLogin, attemptCount, false, 0L, false).start();
            }
        }

        public static String getAppKey(RequestState state) {
            return state.appKey;
        }

        public static String getDeviceInfo(RequestState state) {
            return state.deviceInfo;
        }

        public static AppKeySource getKeySource(RequestState state) {
            return state.keySource;
        }

        public static String setAppKey(RequestState state, String appKey) {
            state.appKey = appKey;
            return appKey;
        }

        public final void execute() {
            upload(enabled);
        }

        /**
         * Supplied by DeviceIdManager as a method reference and called on the upload thread.
         */
        public interface AppKeySource {
            String getAppKey();
        }

        public interface DeviceInfoSource {
            String getDeviceInfo();
        }
    }

    /**
     * The JVM creates the single instance once, when this holder class is first initialized by
     * getInstance.
     */
    public static final class InstanceHolder {

        private static final DeviceIdManager instance = new DeviceIdManager((byte) 0);

        private InstanceHolder() {
        }

        public static DeviceIdManager getInstance() {
            return instance;
        }
    }
}
