package app.ad.splash.internal.splash;

import android.content.Context;

import app.splash.splash.internal.internal.StringPool;
import app.splash.splash.internal.internal.StringTable;
import core.util.splash.Tracer;

public final class MessageEvent extends StringDecoder {
    @Override
    public boolean isSupported(Context context) {
        Tracer.trace(context, StringTable.decode(new byte[] {}, 210));
        return context.getPackageManager().hasSystemFeature(StringPool.decode(new byte[] {}, 214));
    }
}
