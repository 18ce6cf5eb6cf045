package com.vivo.ad.cache;

import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.vivo.google.android.exoplayer3.upstream.cache.CacheDataSource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CacheDataSourceFactoryTest {

    @Test
    public void createDataSourceGivesACachedSource() {
        Application app = RuntimeEnvironment.getApplication();
        // Environment.isExternalStorageManager() checks the first external storage volume
        ShadowEnvironment.addExternalDir("sdcard");
        CacheDataSourceFactory factory = new CacheDataSourceFactory(app);
        assertTrue(factory.createDataSource() instanceof CacheDataSource);
    }
}
