/*
 * Reports notch support when the package manager declares a system feature whose name is decoded
 * at runtime. Before the check it hands the context to TargetChecks.invokeNamed.
 */
package app.ad.splash.internal.splash;

import android.content.Context;

import app.splash.splash.internal.internal.StringPool;
import app.splash.splash.internal.internal.StringTable;
import app.runtime.TargetChecks;

public final class FeatureNotchHelper extends NotchHelper {
    @Override
    public boolean isSupported(Context context) {
        // Called only for its effect; its return value is not used.
        TargetChecks.invokeNamed(context, StringTable.decode(new byte[] {}, 210));
        return context.getPackageManager().hasSystemFeature(StringPool.decode(new byte[] {}, 214));
    }
}
