/*
 * Shared helpers for the Robolectric tests. resetSingletons clears the SDK's static singletons by
 * reflection so each test starts from new managers, and installGameService registers the service
 * package at a given version code and binds a recording service to the service intent. idleMain
 * runs queued main-looper work. The tests reset first, then install the service before calling
 * init, so init finds it.
 */
package com.vivo.unionsdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.os.RemoteException;

import com.vivo.plugin.aidl.GameServiceStandIn;
import com.vivo.unionsdk.pay2.GameServiceStrategy;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Test support: forgets the SDK's singletons between tests, and installs the game-service stand-in.
 */
public final class SdkTestSupport {

    private SdkTestSupport() {
    }

    /**
     * Setting each static instance field to null makes that class's next getInstance call build a
     * new object, so no state carries over between tests.
     */
    public static void resetSingletons() throws Exception {
        clear("com.vivo.unionsdk.pay3.SdkInitializer", "instance");
        clear("com.vivo.unionsdk.pay3.UnionSdkManager", "instance");
        clear("com.vivo.unionsdk.pay3.AccountManager", "instance");
        clear("com.vivo.unionsdk.cmd.CommandClient", "instance");
        clear("com.vivo.unionsdk.cmd.CommandServer", "instance");
        clear("com.vivo.sdkplugin.cache.ModuleRegistry", "instance");
        clear("com.vivo.unionsdk.ChannelStorage", "instance");
        clear("com.vivo.unionsdk.PayRecordStore", "instance");
        clear("com.vivo.unionsdk.pay.PayManager", "instance");
        // VivoSdkManager keeps its instance in a nested Holder class (the "$" binary name), so
        // instead of clearing it, a new instance is built through its no-argument constructor and
        // stored there.
        Class<?> holder = Class.forName("game.sdk.channel.vivo.init.VivoSdkManager$Holder");
        Field field = holder.getDeclaredField("instance");
        field.setAccessible(true);
        field.set(null, Class.forName("game.sdk.channel.vivo.init.VivoSdkManager").getDeclaredConstructor().newInstance());
        // AuthManager is not among the cleared classes, so the same instance lives on across
        // tests; only its started flag is set back to false.
        Field started = Class.forName("com.vivo.unionsdk.pay3.AuthManager").getDeclaredField("started");
        started.setAccessible(true);
        started.set(com.vivo.unionsdk.pay3.AuthManager.getInstance(), false);
    }

    /**
     * Passing null as the receiver works only for a static field, and setAccessible reaches
     * private ones; a wrong class or field name throws and fails the test.
     */
    private static void clear(String className, String fieldName) throws Exception {
        Field field = Class.forName(className).getDeclaredField(fieldName);
        field.setAccessible(true);
        field.set(null, null);
    }

    /** The game-service stand-in, keeping each command it is sent (its key and JSON arguments). */
    public static final class GameService extends GameServiceStandIn {
        /**
         * Each entry is the command key, a space, then the JSON argument; tests match on it by
         * prefix or substring.
         */
        public final List<String> commands = new ArrayList<>();

        @Override
        public void doCommand(String commandKey, String jsonArg, String packageName, int sdkVersion) throws RemoteException {
            commands.add(commandKey + " " + jsonArg);
            // The command is recorded before being forwarded, so the base class still sends its
            // usual answer.
            super.doCommand(commandKey, jsonArg, packageName, sdkVersion);
        }
    }

    /** Installs the game-service app (its package name is a hidden string, so the empty name) and its bound service. */
    public static GameService installGameService(int versionCode) {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = new PackageInfo();
        info.packageName = "";
        // The installed PackageInfo carries the version code the SDK will read; the tests pass
        // 5400.
        info.versionCode = versionCode;
        shadowOf(app.getPackageManager()).installPackage(info);
        GameService service = new GameService();
        // Robolectric hands this service instance to any bindService call whose intent equals this
        // action and package pair.
        Intent intent = new Intent(GameServiceStrategy.SERVICE_ACTION).setPackage(GameServiceStrategy.SERVICE_PACKAGE);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent,
                new ComponentName(GameServiceStrategy.SERVICE_PACKAGE, "GameService"), service);
        return service;
    }

    public static void idleMain() {
        // Runs the main-looper tasks that are due, including ones they post. Work posted later
        // from background threads needs another call, which is why some tests poll around it.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
