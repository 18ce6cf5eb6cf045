/*
 * Reads the app's own package archive to fill a ComponentRegistry with activity, receiver, service
 * and provider entries plus application metadata. collectComponents looks up the app's
 * ApplicationInfo, builds a parser object by reflection from a class named by a decoded string,
 * and invokes its parse method on the file at sourceDir. It then reads fields off the parsed
 * result through findField and hands each value to an add helper. Every reflective name is decoded
 * at run time, and any failure after the package lookup is logged and turned into a null result.
 */
package com.vivo.unionsdk.check;

import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;

import com.vivo.unionsdk.ComponentRegistry;
import com.vivo.unionsdk.utils.LogUtils;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;

import protect.strings.strings.decode.decode.StringDecoder;
import protect.strings.strings.decode.decode.StringDecoder3;

public class ComponentLoader {
    /**
     * Uses getField, so only public fields, inherited ones included, are found; setAccessible is
     * still set before returning.
     */
    private static Field findPublicField(Object obj, String str) throws NoSuchFieldException {
        Field field = obj.getClass().getField(str);
        field.setAccessible(true);
        return field;
    }

    /**
     * Returns null when the package lookup fails or any reflective step throws; otherwise returns
     * the registry even when some fields were null, because each helper skips a null value.
     */
    public static ComponentRegistry collectComponents(Context context) {
        ApplicationInfo applicationInfo;
        try {
            applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException unused) {
            // A missing package leaves the info null, which the next check turns into a null
            // result.
            applicationInfo = null;
        }
        if (applicationInfo == null) {
            return null;
        }
        try {
            ComponentRegistry componentRegistry = new ComponentRegistry();
            // Older platforms take the source path in the constructor and a different parse signature
            boolean legacyApi = Build.VERSION.SDK_INT < 21;
            // On newer platforms both arrays are null, so createInstance uses the no-argument
            // constructor; on the legacy path the constructor receives the source path.
            Object createInstance = createInstance(StringDecoder.timer(new byte[0], 43),
                    legacyApi ? new Class[]{String.class} : null,
                    legacyApi ? new Object[]{applicationInfo.sourceDir} : null);
            Method method;
            if (legacyApi) {
                // Each branch looks up a differently decoded method name with its own parameter
                // list, and it must match what the parser class offers on that platform level.
                method = findMethod(createInstance, StringDecoder3.appContext(new byte[]{-5, -102, -24, -101, -2,
                                -82, -49, -84, -57, -90, -63, -92}, 139), File.class, String.class,
                        DisplayMetrics.class, Integer.TYPE);
            } else {
                method = findMethod(createInstance, StringDecoder3.appContext(new byte[]{-3, -100, -18,
                                -99, -8, -88, -55, -86, -63, -96, -57, -94}, 141), File.class,
                        Integer.TYPE);
            }
            // Filled with default values, this object is passed only on the legacy call.
            DisplayMetrics displayMetrics = new DisplayMetrics();
            displayMetrics.setToDefaults();
            Object obj;
            if (legacyApi) {
                obj = method.invoke(createInstance, new File(applicationInfo.sourceDir), applicationInfo.sourceDir,
                        displayMetrics, 0);
            } else {
                obj = method.invoke(createInstance, new File(applicationInfo.sourceDir), 0);
            }
            // The same helper reads two result fields; the Boolean sends entries to activities
            // when FALSE and to receivers when TRUE.
            addActivities(componentRegistry, findField(obj, StringDecoder.timer(new byte[0], 47)).get(obj),
                    Boolean.FALSE);
            addActivities(componentRegistry, findField(obj, StringDecoder.timer(new byte[0], 90)).get(obj),
                    Boolean.TRUE);
            addServices(componentRegistry, findField(obj, StringDecoder3.appContext(new byte[0], 211)).get(obj));
            // This field's list elements are taken as strings, each becoming a provider entry by
            // name.
            addStringComponents(componentRegistry, (ArrayList) findField(obj,
                    StringDecoder.timer(new byte[0], 66)).get(obj));
            addMetaData(componentRegistry, (Bundle) findField(obj, StringDecoder.timer(new byte[]{113, 43, 113, 97
                    , 54, 113, 102, 67, 116, 116, 101, 84, 56, 111, 98, 110, 10}, 198)).get(obj));
            return componentRegistry;
        } catch (Exception e) {
            // Catches reflective lookups that fail, cast errors and exceptions thrown inside the
            // invoked parse, which arrive wrapped in InvocationTargetException.
            LogUtils.error(StringDecoder3.appContext(new byte[0], 152),
                    StringDecoder3.appContext(new byte[0], 235), e);
        }
        return null;
    }

    /**
     * Picks the declared constructor for the given parameter types, or the no-argument one when
     * clsArr is null; objArr works the same way, so both arrays must be null together or match in
     * length and type.
     */
    private static Object createInstance(String str, Class[] clsArr, Object[] objArr) throws ClassNotFoundException,
            IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {
        Class<?> cls = Class.forName(str);
        Constructor<?> declaredConstructor = clsArr == null ? cls.getDeclaredConstructor(new Class[0]) :
                cls.getDeclaredConstructor(clsArr);
        return objArr == null ? declaredConstructor.newInstance(new Object[0]) : declaredConstructor.newInstance
                (objArr);
    }

    /**
     * Searches the object's own runtime class and opens the field so private values can be read.
     */
    private static Field findField(Object obj, String str) throws NoSuchFieldException {
        Field declaredField = obj.getClass().getDeclaredField(str);
        if (declaredField == null) {
            declaredField = obj.getClass().getField(str);
        }
        declaredField.setAccessible(true);
        return declaredField;
    }

    /**
     * Finds only methods declared by the object's runtime class, matched on the exact parameter
     * types, and opens them for invoke.
     */
    private static Method findMethod(Object obj, String str, Class... clsArr) throws NoSuchMethodException {
        Method declaredMethod = obj.getClass().getDeclaredMethod(str, clsArr);
        declaredMethod.setAccessible(true);
        return declaredMethod;
    }

    private static void addMetaData(ComponentRegistry componentRegistry, Bundle bundle) {
        if (bundle == null) {
            return;
        }
        componentRegistry.setMetaData(bundle);
    }

    /**
     * Each list entry keeps a ServiceInfo in a field named by a decoded string; only its class
     * name is kept, as a plain ComponentInfo.
     */
    private static void addServices(ComponentRegistry componentRegistry, Object obj) throws IllegalAccessException,
            NoSuchFieldException {
        ArrayList arrayList = (ArrayList) obj;
        if (arrayList == null) {
            return;
        }
        for (Object next : arrayList) {
            componentRegistry.addService(new ComponentInfo(((ServiceInfo) findField(next, StringDecoder.timer(new
                    byte[0], 24)).get(next)).name));
        }
    }

    /**
     * For each entry, copies the ActivityInfo name and theme into an ActivityComponent and adds
     * every IntentFilter from the entry's public filter list, skipping that list when it is null.
     */
    private static void addActivities(ComponentRegistry componentRegistry, Object obj, Boolean bool) throws
            IllegalAccessException, NoSuchFieldException {
        ArrayList arrayList = (ArrayList) obj;
        if (arrayList == null) {
            return;
        }
        for (Object next : arrayList) {
            ActivityInfo activityInfo = (ActivityInfo) findField(next, StringDecoder.timer(new byte[0], 108))
                    .get(next);
            ActivityComponent activityComponent = new ActivityComponent(activityInfo.name);
            activityComponent.setTheme(activityInfo.theme);
            ArrayList arrayList2 = (ArrayList) findPublicField(next, StringDecoder3.appContext(new byte[0], 156))
                    .get(next);
            if (arrayList2 != null) {
                for (Object obj2 : arrayList2) {
                    activityComponent.addIntentFilter((IntentFilter) obj2);
                }
            }
            if (bool.booleanValue()) {
                componentRegistry.addReceiver(activityComponent);
            } else {
                componentRegistry.addActivity(activityComponent);
            }
        }
    }

    /**
     * Each element is cast to String and used as a component name, so a non-string element throws
     * ClassCastException, which collectComponents logs.
     */
    private static void addStringComponents(ComponentRegistry componentRegistry, ArrayList arrayList) {
        if (arrayList == null) {
            return;
        }
        for (Object next : arrayList) {
            componentRegistry.addProvider(new ComponentInfo((String) next));
        }
    }
}
