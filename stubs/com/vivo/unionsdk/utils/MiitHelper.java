// Stand-in for the device's advertising-id provider SDK (OAID/VAID/AAID): this device has none, so every id is empty.
package com.vivo.unionsdk.utils;

import android.content.Context;

/**
 * initMiitLibrary does nothing and isOutward is always false. getDeviceIds calls the listener at
 * once, on the calling thread, with empty OAID, VAID and AAID, and skips the call when the
 * listener is null.
 */
public class MiitHelper {
    private final IdsListener listener;

    public MiitHelper(IdsListener listener) {
        this.listener = listener;
    }

    public static void initMiitLibrary() {
    }

    public static boolean isOutward() {
        return false;
    }

    public void getDeviceIds(Context context) {
        if (listener != null) {
            listener.OnIdsAvalid(new MiitIdInfo("", "", ""));
        }
    }

    public interface IdsListener {
        void OnIdsAvalid(MiitIdInfo info);
    }

    public static class MiitIdInfo {
        private final String oaid;
        private final String vaid;
        private final String aaid;

        public MiitIdInfo(String oaid, String vaid, String aaid) {
            this.oaid = oaid;
            this.vaid = vaid;
            this.aaid = aaid;
        }

        public String getOaid() {
            return oaid;
        }

        public String getVaid() {
            return vaid;
        }

        public String getAaid() {
            return aaid;
        }
    }
}
