/*
 * Checks whether the device's current network can actually reach the internet by fetching a probe
 * URL over HTTP and judging the response, and remembers the verdict together with the network it
 * was taken on. Two lazily created singletons exist: type 1 probes only over Wi-Fi, and type 2
 * probes the default route. startProbe marks the instance running and runs canUseNetwork, which
 * builds the URL, checks the active network and drives probeWithRedirects, openConnection,
 * handleResponse and followRedirect. The outcome lands in state next to a network id (Wi-Fi SSID
 * or SIM operator digits). checkAvailable reprobes when needed and blocks on lock until the worker
 * notifies or five seconds pass.
 */
package com.vivo.ic.dm.probe;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.vivo.ic.VLog;
import com.vivo.ic.dm.DownloadManager;
import com.vivo.ic.dm.network.ConnectionFactory;
import com.vivo.ic.dm.thread.ThreadPoolManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.SSLPeerUnverifiedException;

import textcodec.core.core.util.StringDecoder;
import textcodec.core.core.util.StringDecoder3;

public class NetworkProbe {
    private static final String[] BODY_PATTERNS = new String[0];
    private static final String DEFAULT_HOST = StringDecoder3.decode(new byte[]{}, 95);
    public static final String DEFAULT_PROBE_URL = StringDecoder.decode(new byte[]{}, 13);
    private static final int MAX_CONNECTIONS = 6;
    private static final int MAX_RETRIES = 3;
    public static final int MAX_REDIRECTS = 7;
    private static final String PROBE_KEY = StringDecoder.decode(new byte[]{}, 4);
    private static final int STATE_FAILED = 2;
    public static final int STATE_IDLE = 0;
    private static final int STATE_NONE = 0;
    private static final int STATE_RUNNING = 1;
    private static final int STATE_SUCCEEDED = 3;
    private static final int TIMEOUT_MS = 6000;
    private static NetworkProbe sDefaultInstance;
    private static NetworkProbe sWifiInstance;
    /**
     * Monitor shared by the probe worker, which sets the result and calls notifyAll, and by
     * checkAvailable, which waits on it.
     */
    private final Object lock = new Object();
    /**
     * Id of the network the last finished probe ran on, so checkAvailable can tell when the device
     * has switched networks.
     */
    private String networkId = null;
    public String probeUrl = null;
    /**
     * Volatile so the unlocked reads in probeIfIdle, checkAvailable and startProbe see the
     * worker's write; after construction it is only set to 1 (running), 2 (failed) or 3
     * (succeeded).
     */
    private volatile int state = 0;
    private int type;

    /**
     * Thrown by followRedirect to unwind out of handleResponse so probeWithRedirects reopens the
     * connection at the new currentUrl; the private constructor keeps creation inside this class.
     */
    public static class RedirectException extends Throwable {
        private RedirectException() {
        }
    }

    /**
     * Per-probe state carried across loop iterations: originalUrl is the base for resolving
     * Location headers, currentUrl is what gets opened next, and redirectCount enforces the
     * redirect cap.
     */
    public static class ProbeRequest {
        public int redirectCount;
        public String currentUrl;
        public String originalUrl;

        private ProbeRequest() {
        }
    }

    /**
     * When the system property lookup differs from the comparison value, the probe URL is fixed
     * here; otherwise probeUrl stays null and canUseNetwork builds it on first use from
     * ConfigStore.
     */
    private NetworkProbe(int type2) {
        this.type = type2;
        if (!getSystemProperty(StringDecoder.decode(new byte[]{}, 229), StringDecoder3.decode(new byte[]{}, 13)).equals(StringDecoder.decode(new byte[]{}, 147))) {
            this.probeUrl = StringDecoder.decode(new byte[]{}, 252);
        }
    }

    /**
     * Lazily creates the single type 1 instance under the class lock; its probes require an active
     * Wi-Fi connection.
     */
    public static NetworkProbe getWifiInstance() {
        if (sWifiInstance == null) {
            synchronized (NetworkProbe.class) {
                if (sWifiInstance == null) {
                    sWifiInstance = new NetworkProbe(1);
                }
            }
        }
        return sWifiInstance;
    }

    /**
     * Lazily creates the single type 2 instance, whose probes skip the active-network check in
     * canUseNetwork.
     */
    public static NetworkProbe getDefaultInstance() {
        if (sDefaultInstance == null) {
            synchronized (NetworkProbe.class) {
                if (sDefaultInstance == null) {
                    sDefaultInstance = new NetworkProbe(2);
                }
            }
        }
        return sDefaultInstance;
    }

    public void probeIfIdle(Context context) {
        // State 0 is only held before the first startProbe, so this triggers at most the first
        // probe of an instance.
        if (this.state == 0) {
            startProbe(context);
        }
    }

    public boolean checkAvailable(Context context) {
        if (!DownloadManager.getInstance().isInit()) {
            return false;
        }
        String id = resolveNetworkId(context);
        String str = this.networkId;
        // A probe is started when no probe has finished yet, the network id differs from the one
        // recorded, or the last outcome is anything other than failed.
        if (str == null || !str.equals(id) || this.state != 2) {
            // If a probe is already running, startProbe returns at once and the wait below picks
            // up that probe's notifyAll; if it ran inline on this thread, state is already 2 or 3
            // and the wait is skipped.
            startProbe(context);
            synchronized (this.lock) {
                if (!(this.state == 2 || this.state == 3)) {
                    try {
                        // Waits at most 5000 ms; if that passes while state is still 1, the method
                        // returns false.
                        this.lock.wait(5000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        if (this.state == 3) {
            return true;
        }
        return false;
    }

    /**
     * Prefers the Wi-Fi SSID and falls back to the SIM operator code when there is no Wi-Fi id,
     * such as on mobile data.
     */
    private String resolveNetworkId(Context context) {
        String id = getWifiSsid(context);
        if (TextUtils.isEmpty(id)) {
            return getSimOperatorCode(context);
        }
        return id;
    }

    private String getSimOperatorCode(Context context) {
        if (context == null) {
            return null;
        }
        try {
            TelephonyManager telManager = (TelephonyManager) context.getSystemService(StringDecoder.decode(new byte[]{121, 75, 68, 80, 111, 99, 81, 61, 10}, 184));
            if (telManager == null) {
                return String.valueOf(0);
            }
            String simOperator = telManager.getSimOperator();
            // Operator strings shorter than five characters, or a missing TelephonyManager, give
            // "0" rather than null.
            if (simOperator == null || simOperator.length() < 5) {
                return String.valueOf(0);
            }
            StringBuilder simOperatorCode = new StringBuilder();
            try {
                int operatorLength = simOperator.length();
                if (operatorLength > 6) {
                    operatorLength = 6;
                }
                // Keeps the first run of digits within the first six characters, skipping leading
                // non-digits; for example "12a345678" is cut to "12a345", then 1 and 2 are kept
                // and the 'a' stops the loop, giving "12", while "ab1234" gives "1234".
                for (int i = 0; i < operatorLength; i++) {
                    if (!Character.isDigit(simOperator.charAt(i))) {
                        if (simOperatorCode.length() > 0) {
                            break;
                        }
                    } else {
                        simOperatorCode.append(simOperator.charAt(i));
                    }
                }
                return simOperatorCode.toString();
            } catch (Exception e) {
                e.printStackTrace();
                return String.valueOf(0);
            }
        } catch (Exception e2) {
            e2.printStackTrace();
            return null;
        }
    }

    private String getWifiSsid(Context context) {
        if (context == null) {
            return null;
        }
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(StringDecoder3.decode(new byte[]{}, 7));
            if (cm == null) {
                return null;
            }
            NetworkInfo network = cm.getActiveNetworkInfo();
            // Type 1 is ConnectivityManager.TYPE_WIFI; any other active network, or none, yields
            // null so the caller falls back to the SIM code.
            if (network == null || 1 != network.getType()) {
                return null;
            }
            WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(StringDecoder.decode(new byte[]{}, 128));
            if (wifiManager == null) {
                return null;
            }
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            if (wifiInfo == null) {
                return null;
            }
            return wifiInfo.getSSID();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private boolean canUseNetwork(Context context, int type2) {
        // The URL is built only once per instance: with no configured host it becomes the empty
        // string, which is no longer null, so later calls return false without consulting
        // ConfigStore again.
        if (this.probeUrl == null) {
            String probeHost = ConfigStore.getInstance().getString(StringDecoder3.decode(new byte[]{}, 110), null);
            if (probeHost == null) {
                this.probeUrl = "";
            } else {
                this.probeUrl = StringDecoder3.decode(new byte[]{}, 250) + probeHost + StringDecoder.decode(new byte[]{}, 143);
            }
        }
        boolean result = false;
        if (TextUtils.isEmpty(this.probeUrl)) {
            return false;
        }
        // The default instance probes over whatever route is active.
        if (type2 == 2) {
            return probeWithRedirects(type2);
        }
        NetworkInfo infoActiveNetwork = ((ConnectivityManager) context.getSystemService(StringDecoder.decode(new byte[]{}, 52))).getActiveNetworkInfo();
        // Type 0 is TYPE_MOBILE, which is rejected outright; otherwise the probe runs only when
        // the active network is Wi-Fi in the CONNECTED state, and false covers the remaining
        // cases.
        if (infoActiveNetwork == null || infoActiveNetwork.getType() != 0) {
            if (infoActiveNetwork != null && infoActiveNetwork.getState() == NetworkInfo.State.CONNECTED && infoActiveNetwork.getType() == 1) {
                result = probeWithRedirects(type2);
            }
            return result;
        }
        return false;
    }

    /**
     * Loads a class by name and reflectively calls a static method taking one String; any failure,
     * or a null or empty result, falls back to def.
     */
    private static String getSystemProperty(String key, String def) {
        String content = def;
        try {
            Class cls = Class.forName(StringDecoder3.decode(new byte[]{}, 129));
            content = (String) cls.getMethod(StringDecoder.decode(new byte[]{}, 35), new Class[]{String.class}).invoke((Object) null, new Object[]{key});
        } catch (Throwable t) {
            t.printStackTrace();
        }
        if (content == null || content.length() == 0) {
            return def;
        }
        return content;
    }

    private boolean probeWithRedirects(int type2) {
        HttpURLConnection connection = null;
        ProbeRequest request = new ProbeRequest();
        request.originalUrl = this.probeUrl;
        request.currentUrl = request.originalUrl;
        boolean success = false;
        boolean done = false;
        int attempt = 0;
        // Redirects and timeouts retry the request; any other error ends the probe as failed
        while (!done && attempt < 10) {
            try {
                try {
                    connection = openConnection(request.currentUrl, type2);
                    if (connection == null) {
                        // A null connection from the factory ends the probe as failed without
                        // retrying.
                        return false;
                    }
                    success = handleResponse(request, connection);
                } catch (RedirectException e) {
                    VLog.i(StringDecoder.decode(new byte[]{}, 153), StringDecoder.decode(new byte[]{}, 212) + attempt);
                    attempt++;
                    if (connection != null) {
                        connection.disconnect();
                    }
                    continue;
                } catch (SocketTimeoutException e2) {
                    VLog.i(StringDecoder.decode(new byte[]{}, 106), StringDecoder3.decode(new byte[]{}, 213) + attempt);
                    attempt++;
                    if (attempt >= 3) {
                        done = true;
                        success = false;
                    }
                    if (connection != null) {
                        connection.disconnect();
                    }
                    continue;
                } catch (Throwable th) {
                    if (connection != null) {
                        connection.disconnect();
                    }
                    throw th;
                }
                // Reached only when handleResponse returned normally, so the connection is
                // released and its result is final.
                connection.disconnect();
                done = true;
            } catch (Exception e3) {
                VLog.i(StringDecoder.decode(new byte[]{}, 84), StringDecoder.decode(new byte[]{}, 244) + e3);
                e3.printStackTrace();
                success = false;
                break;
            }
        }
        VLog.i(StringDecoder3.decode(new byte[]{}, 190), StringDecoder3.decode(new byte[]{}, 121) + success + StringDecoder3.decode(new byte[]{}, 77) + this.type);
        return success;
    }

    /**
     * Sets 6000 ms connect and read timeouts, which is what produces the SocketTimeoutException
     * retries in probeWithRedirects, plus two request headers.
     */
    private HttpURLConnection openConnection(String url, int type2) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) ConnectionFactory.getInstance().openConnection(new URL(url), null, type2);
        if (connection == null) {
            return null;
        }
        connection.setConnectTimeout(6000);
        connection.setReadTimeout(6000);
        connection.setRequestProperty(StringDecoder3.decode(new byte[]{}, 53), StringDecoder.decode(new byte[]{}, 251));
        connection.setRequestProperty(StringDecoder3.decode(new byte[]{}, 44), StringDecoder.decode(new byte[]{}, 242));
        connection.setDoOutput(true);
        connection.setDoInput(true);
        return connection;
    }

    // Returns true when the body matches one of the patterns or the peer can't be verified
    private boolean handleResponse(ProbeRequest request, HttpURLConnection connection) throws RedirectException {
        InputStream stream = null;
        BufferedReader in = null;
        // Starts true so an SSLPeerUnverifiedException, whose handler does not reset it, yields
        // true.
        boolean size = true;
        try {
            int statusCode = connection.getResponseCode();
            VLog.d(StringDecoder3.decode(new byte[]{}, 89), StringDecoder3.decode(new byte[]{}, 50) + statusCode);
            // Only 200 and 204 are read and pattern-checked; 301, 302, 303 and 307 go to
            // followRedirect, and every other status is a failure.
            if (statusCode == 204 || statusCode == 200) {
                stream = connection.getInputStream();
                in = new BufferedReader(new InputStreamReader(stream, StringDecoder3.decode(new byte[]{}, 248)));
                StringBuilder response = new StringBuilder();
                while (true) {
                    String line = in.readLine();
                    if (line == null) {
                        break;
                    }
                    response.append(line);
                }
                String body = response.toString();
                VLog.d(StringDecoder3.decode(new byte[]{}, 34), StringDecoder3.decode(new byte[]{}, 110) + body);
                boolean blocked = false;
                if (!TextUtils.isEmpty(body)) {
                    for (String pattern : BODY_PATTERNS) {
                        // Flag 2 is Pattern.CASE_INSENSITIVE; the first pattern found anywhere in
                        // the joined body decides the result.
                        Matcher m = Pattern.compile(pattern, 2).matcher(body);
                        if (m.find()) {
                            blocked = true;
                            VLog.d(StringDecoder3.decode(new byte[]{}, 87), StringDecoder.decode(new byte[]{}, 191) + m.group());
                            break;
                        }
                    }
                }
                size = blocked;
            } else if (statusCode != 301 && statusCode != 302 && statusCode != 303 && statusCode != 307) {
                size = false;
            } else {
                // Normally leaves by throwing RedirectException; it returns only when the redirect
                // is refused, which makes this response a failure.
                followRedirect(request, connection, statusCode);
                size = false;
            }
            // Both the stream and the reader are closed on every exit path, including the rethrow
            // below, and close failures are only logged.
            if (stream != null) {
                try {
                    stream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (in != null) {
                try {
                    in.close();
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        } catch (SSLPeerUnverifiedException e3) {
            VLog.i(StringDecoder.decode(new byte[]{}, 230), StringDecoder.decode(new byte[]{}, 101) + e3);
            if (stream != null) {
                try {
                    stream.close();
                } catch (Exception e4) {
                    e4.printStackTrace();
                }
            }
            if (in != null) {
                try {
                    in.close();
                } catch (Exception e5) {
                    e5.printStackTrace();
                }
            }
        } catch (IOException e6) {
            VLog.i(StringDecoder.decode(new byte[]{}, 33), StringDecoder.decode(new byte[]{}, 76) + e6);
            e6.printStackTrace();
            if (stream != null) {
                try {
                    stream.close();
                } catch (Exception e7) {
                    e7.printStackTrace();
                }
            }
            if (in != null) {
                try {
                    in.close();
                } catch (Exception e8) {
                    e8.printStackTrace();
                }
            }
            size = false;
        } catch (Throwable th) {
            if (stream != null) {
                try {
                    stream.close();
                } catch (Exception e9) {
                    e9.printStackTrace();
                }
            }
            if (in != null) {
                try {
                    in.close();
                } catch (Exception e10) {
                    e10.printStackTrace();
                }
            }
            throw th;
        }
        return size;
    }

    private void followRedirect(ProbeRequest request, HttpURLConnection connection, int statusCode) throws RedirectException {
        VLog.i(StringDecoder.decode(new byte[]{}, 153), StringDecoder.decode(new byte[]{}, 149) + statusCode);
        // Once seven redirects have been followed, further redirects are refused and the probe
        // ends as failed.
        if (request.redirectCount >= 7) {
            return;
        }
        String location = connection.getHeaderField(StringDecoder3.decode(new byte[]{}, 233));
        // A missing or empty Location header also returns without throwing, so the redirect
        // response counts as a failure.
        if (!TextUtils.isEmpty(location)) {
            VLog.d(StringDecoder3.decode(new byte[]{}, 219), StringDecoder.decode(new byte[]{}, 102) + location);
            try {
                URI originalUri = new URI(request.originalUrl);
                // The Location is resolved against the original URL, not the current one, so a
                // relative path such as a bare "/next" takes its scheme and host from the first
                // request.
                URI resolved = originalUri.resolve(new URI(location));
                location = resolved.toString();
            } catch (URISyntaxException e) {
                VLog.d(StringDecoder3.decode(new byte[]{}, 144), StringDecoder3.decode(new byte[]{}, 115) + location + StringDecoder.decode(new byte[]{}, 180) + request.originalUrl);
                return;
            }
            request.redirectCount++;
            request.currentUrl = location;
            throw new RedirectException();
        }
    }

    public void startProbe(Context context) {
        if (!DownloadManager.getInstance().isInit()) {
            return;
        }
        // Guards against a second concurrent probe on this instance; the running state is set
        // before the work begins so later callers see it.
        if (this.state == 1) {
            VLog.i(StringDecoder3.decode(new byte[]{}, 236), StringDecoder.decode(new byte[]{}, 31) + this.type);
            return;
        }
        this.state = 1;
        final Context context2 = context;
        Runnable runnable = new Runnable() {
            public void run() {
                boolean success = NetworkProbe.this.canUseNetwork(context2, NetworkProbe.this.type);
                synchronized (NetworkProbe.this.lock) {
                    // State and network id are updated under the lock before notifyAll, so a woken
                    // checkAvailable sees both together.
                    NetworkProbe.this.state = success ? 3 : 2;
                    NetworkProbe.this.networkId = NetworkProbe.this.resolveNetworkId(context2);
                    VLog.i(StringDecoder3.decode(new byte[]{}, 22), StringDecoder3.decode(new byte[]{}, 103) + NetworkProbe.this.networkId + StringDecoder3.decode(new byte[]{}, 109) + NetworkProbe.this.state);
                    NetworkProbe.this.lock.notifyAll();
                }
            }
        };
        // Off the main thread the probe runs inline
        if (Looper.myLooper() == Looper.getMainLooper()) {
            // Network I/O is not allowed on the Android main thread, so from there the probe is
            // posted to the pool and this call returns before any result exists.
            ThreadPoolManager.getInstance().post(runnable, StringDecoder.decode(new byte[]{}, 127));
        } else {
            runnable.run();
        }
    }
}
