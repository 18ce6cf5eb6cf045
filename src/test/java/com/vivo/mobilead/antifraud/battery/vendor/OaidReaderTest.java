package com.vivo.mobilead.antifraud.battery.vendor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import java.util.concurrent.FutureTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stringcrypt.runtime.core.codec.decoder.StringDecoder;
import stringcrypt.runtime.core.codec.decoder.StringDecoder3;

@RunWith(RobolectricTestRunner.class)
public class OaidReaderTest {

    @Test
    public void theIdentifierComesFromTheMakersBoundService() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the intent the reader binds with, built from the same (hidden) strings
        ComponentName service = new ComponentName(StringDecoder.timer(new byte[]{}, 189), StringDecoder3.appContext(new byte[]{}, 94));
        Intent intent = new Intent().setAction(StringDecoder.timer(new byte[]{}, 94)).setComponent(service);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, service, new IdentifierServiceStandIn("oaid-1234"));

        // the binder arrives on the main thread, so the id is read off it, as the SDK's callers do
        FutureTask<String> read = new FutureTask<>(new BoundServiceIdReader(app)::getIdentifier);
        new Thread(read).start();
        while (!read.isDone()) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("oaid-1234", read.get());
    }

    @Test
    public void noServiceGivesAnEmptyIdentifierAfterTheTimeout() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).declareActionUnbindable(StringDecoder.timer(new byte[]{}, 94));
        assertEquals("", new BatteryInfoProvider(app).getHandlerInfo());
        assertEquals("", new BatteryInfoProvider().getHandlerInfo());
    }
}
