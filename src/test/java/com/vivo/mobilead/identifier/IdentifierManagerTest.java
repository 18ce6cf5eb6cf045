package com.vivo.mobilead.identifier;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class IdentifierManagerTest {
    @Test
    public void initReadsTheSystemIdentifiers() {
        Application app = RuntimeEnvironment.getApplication();
        IdentifierManager manager = IdentifierManager.getInstance();
        manager.setContext(app);
        manager.initIdentifiers(app);
        // no identifier service on this device: no OAID, state "other"
        assertEquals("", manager.getOaid());
        assertEquals(2, manager.getSupportState());
    }
}
