/*
 * Keeps one shared instance that starts the vivo union SDK at most once and passes along the
 * privacy consent result from PrivacySettings. Callers fetch it via getInstance, call init, then
 * query the recorded flags.
 */
package game.sdk.channel.vivo.init;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;

import game.common.common.util.util.ByteStringDecoder;
import game.common.common.util.util.StringDecoder;
import game.sdk.common.common.util.PrivacySettings;
import sdk.core.common.tools.util.Logger;

public class VivoSdkManager {
    /*
    权限授权结果
     */
    public boolean passPrivacy;
    /*
    SDK 是否已初始化
     */
    public boolean initialized = false;

    public static final class Holder {
        /**
         * Created when Holder is first loaded, which happens on the first getInstance call.
         */
        public static VivoSdkManager instance = new VivoSdkManager();

        public static VivoSdkManager get() {
            return instance;
        }
    }

    public static VivoSdkManager getInstance() {
        return Holder.get();
    }

    public boolean isPassPrivacy() {
        return passPrivacy;
    }

    public boolean isInitialized() {
        return initialized;
    }

    // 只初始化一次，且 appId 不能为空
    public void init(Context context, String appId) {
        if (!TextUtils.isEmpty(appId) && !this.initialized) {
            // Set before the SDK call, so a later init call is ignored even if initSdk throws.
            this.initialized = true;
            // Consent is read once here, so later changes in PrivacySettings are not reflected.
            passPrivacy = PrivacySettings.getInstance().isPassPrivacy();
            String message = StringDecoder.decode(new byte[]{}, 195) + passPrivacy;
            Logger.log(ByteStringDecoder.decode(new byte[]{}, 167), message);
            VivoConfigInfo vivoConfigInfo = new VivoConfigInfo();
            vivoConfigInfo.setPassPrivacy(passPrivacy);//设置用户获取权限的结果
            VivoUnionSDK.initSdk(context, appId, false, vivoConfigInfo);
        }
    }
}
