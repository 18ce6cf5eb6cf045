package app.deeplink.core.core.lifecycle;

import android.app.Activity;

/**
 * The deeplink target: the activity the lifecycle delegate was attached to first.
 */
public final class JumpUtil {

    private static final JumpUtil INSTANCE = new JumpUtil();

    private String targetClassName;

    public static JumpUtil getInstance() {
        return INSTANCE;
    }

    public void attach(Activity activity) {
        if (targetClassName == null) {
            targetClassName = activity.getClass().getName();
        }
    }

    public String getTargetClassName() {
        return targetClassName;
    }
}
