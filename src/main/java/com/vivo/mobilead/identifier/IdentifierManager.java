/*
 * Collects the device's advertising identifiers (OAID and VAID) and a support-state code into a
 * lazily created singleton that callers read through getters. initIdentifiers picks one of two
 * paths from a manufacturer check. On a match, loadDeviceIds reads all three values through
 * IdentifierHelper using appContext, so setContext must run first. Otherwise it probes three
 * classes by name, starts MdidSdkHelper with a proxy listener that copies ids out of an IdSupplier
 * argument, and then registers the DeviceRegistrar listener, which may overwrite oaid later.
 * Fields are written from these callbacks without locking, so getters can return null until a
 * callback arrives.
 */
package com.vivo.mobilead.identifier;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;
import com.vivo.mobilead.identity.device.DeviceListener;
import com.vivo.mobilead.identity.device.DeviceRegistrar;
import com.vivo.mobilead.identity.observer.IdentifierHelper;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

import com.vivo.mobilead.util.LogUtil;
import strings.runtime.core.codec.impl.StringDecoder;
import strings.runtime.core.codec.impl.StringDecoder3;

public class IdentifierManager {

    /**
     * Declared volatile so the double-checked locking in getInstance never publishes a partly
     * constructed instance to another thread.
     */
    private static volatile IdentifierManager instance;
    private boolean initialized;
    private String oaid;
    private String vaid;
    /**
     * Starts at -1 and is set only by loadDeviceIds, so on the non-matching manufacturer path
     * getSupportState keeps returning -1.
     */
    private int supportState = -1;

    private Context appContext;

    /**
     * Passed to DeviceRegistrar.register. On success its oaid replaces whatever the MdidSdkHelper
     * proxy stored, so the callback that runs last wins. A failure only clears initialized and
     * keeps the last oaid.
     */
    private DeviceListener listener = new DeviceListener() {

        @Override
        public void onSuccess(String oaid) {
            initialized = true;
            IdentifierManager.this.oaid = oaid;
        }

        @Override
        public void onFailure(Exception e) {
            initialized = false;
        }
    };

    public static IdentifierManager getInstance() {
        if (instance == null) {
            synchronized (IdentifierManager.class) {
                if (instance == null) {
                    instance = new IdentifierManager();
                }
            }
        }
        return instance;
    }

    private IdentifierManager() {}

    /**
     * Every value comes from appContext, which only setContext assigns; if setContext was never
     * called, IdentifierHelper receives null.
     */
    private void loadDeviceIds() {
        IdentifierHelper.init(appContext);
        oaid = IdentifierHelper.getOaid(appContext);
        vaid = IdentifierHelper.getVaid(appContext);
        supportState = checkSupportState(appContext);
    }

    /**
     * A null or empty manufacturer returns false. Otherwise the lower-cased name matches if it
     * contains the first fixed token or starts with the second.
     */
    private static boolean isSupportedManufacturer() {
        String manufacturer = Build.MANUFACTURER;
        if (TextUtils.isEmpty(manufacturer)) {
            return false;
        }

        manufacturer = manufacturer.toLowerCase();
        return manufacturer.contains(StringDecoder3.decode(new byte[]{}, 201))
                || manufacturer.startsWith(StringDecoder.decode(new byte[]{}, 136));
    }

    /**
     * @return 1 or 0 for the two recognised states,
     *         2 for any other state or a read error
     */
    private int checkSupportState(Context context) {
        // Any exception while reading the state maps to 2, the same code used for an unrecognised
        // state string.
        try {
            String state = IdentifierHelper.getSupportState(context);
            if (StringDecoder3.decode(new byte[]{}, 243).equals(state)) {
                return 1;
            } else if (StringDecoder3.decode(new byte[]{}, 194).equals(state)) {
                return 0;
            } else {
                return 2;
            }
        } catch (Exception e) {
            return 2;
        }
    }

    public void initIdentifiers(final Context context) {
        try {
            if (isSupportedManufacturer()) {
                loadDeviceIds();
            } else {
                // Catching Throwable also covers linkage errors when the identifier SDK classes
                // are absent, so a missing SDK is only logged and registration below still runs.
                try {
                    // Class.forName throws if a class cannot be loaded, which skips InitSdk
                    // entirely.
                    Class.forName(StringDecoder3.decode(new byte[]{},36));
                    Class.forName(StringDecoder3.decode(new byte[]{},206));
                    Class.forName(StringDecoder3.decode(new byte[]{},99));
                    // A dynamic proxy stands in for the listener, and every interface method is
                    // routed to invoke.
                    MdidSdkHelper.InitSdk(context, true, (IIdentifierListener) java.lang.reflect.Proxy.newProxyInstance(IIdentifierListener.class.getClassLoader(), new Class[]{IIdentifierListener.class}, new InvocationHandler() {
                        // Arguments that are not an IdSupplier are ignored. If getVAID throws
                        // after getOAID succeeded, oaid is updated and vaid keeps its old value.
                        private void handleSupplier(Object obj) {
                            if (obj instanceof IdSupplier) {
                                final IdSupplier idSupplier = (IdSupplier) obj;
                                try {
                                    oaid = idSupplier.getOAID();
                                    vaid = idSupplier.getVAID();
                                } catch (Throwable e) {
                                }
                            }
                        }

                        // The supplier is either the only argument or the second one
                        @Override
                        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                            // A null argument array, or any count other than one or two, is
                            // ignored.
                            if(args != null){
                                if(args.length == 1){
                                    handleSupplier(args[0]);
                                }else if(args.length == 2){
                                    handleSupplier(args[1]);
                                }
                            }
                            return null;
                        }
                    }));
                } catch (Throwable t) {
                    LogUtil.log(StringDecoder.decode(new byte[]{}, 240), StringDecoder.decode(new byte[]{}, 117));
                }
                // Runs whether or not the MdidSdkHelper setup above succeeded.
                DeviceRegistrar.register(context, listener);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Keeps the context that was passed in, not its application context. A null context, or one
     * without an application context, leaves the previous value in place.
     */
    public void setContext(Context context) {
        if (context != null && context.getApplicationContext() != null) {
            appContext = context;
        }
    }

    public String getOaid() {
        return oaid;
    }

    public String getVaid() {
        return vaid;
    }

    public int getSupportState() {
        return supportState;
    }

}
