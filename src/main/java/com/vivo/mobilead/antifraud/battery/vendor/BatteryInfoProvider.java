/*
 * Chooses a manufacturer-specific IdentifierReader and returns its identifier, and separately
 * copies integer extras from a sticky broadcast into a map. The constructor lowercases
 * Build.MANUFACTURER and tests it with contains against a fixed sequence of decoded fragments. The
 * first match picks the reader, and getVendorId later queries that reader with a 150 ms timeout.
 * getBatteryStatus is static and reads ContextHolder.context, so it does not depend on any
 * instance state.
 */
package com.vivo.mobilead.antifraud.battery.vendor;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.vivo.mobilead.antifraud.report.ContextHolder;

import java.util.HashMap;
import java.util.Map;

import stringcrypt.runtime.decoder.core.impl.StringDecoder;
import stringcrypt.runtime.decoder.core.impl.StringDecoder3;

public class BatteryInfoProvider {
    /**
     * Stays null after the no-argument constructor, which makes createReader return null.
     */
    private Context context;
    /**
     * Passed unchanged to getIdentifier on every getVendorId call.
     */
    private static final long timeoutMillis = 150;
    /**
     * Null when the context was null or no manufacturer fragment matched; getVendorId checks for
     * this.
     */
    private IdentifierReader idReader;

    // Picks the identifier reader that matches the device manufacturer.
    private IdentifierReader createReader() {

        if (this.context == null) {
            return null;
        }
        // Matching is by substring on the lowercased name, so branch order matters: a name
        // containing two fragments gets the reader of the earlier branch.
        String manufacturer = Build.MANUFACTURER.toLowerCase();

        if (manufacturer.contains(StringDecoder.timer(new byte[]{}, 136))) {
            return new BoundServiceIdReader(context);
        } else if (manufacturer.contains(StringDecoder.timer(new byte[]{}, 200))) {
            return new VendorHandlerB(context);
        } else if (manufacturer.contains(StringDecoder3.appContext(new byte[]{}, 71))) {
            return new VendorHandlerC(context);
        } else if (manufacturer.contains(StringDecoder.timer(new byte[]{}, 162))) {
            return new ProviderIdReader(context);
        } else if (manufacturer.contains(StringDecoder3.appContext(new byte[]{}, 15))) {
            return new BundleIdReader(context);
        } else if (manufacturer.contains(StringDecoder.timer(new byte[]{}, 46))) {
            return new VendorHandlerF(context);
        } else if (manufacturer.contains(StringDecoder3.appContext(new byte[]{}, 252))) {
            return new VendorHandlerG(context);
        } else if (manufacturer.contains(StringDecoder3.appContext(new byte[]{}, 255))) {
            return new VendorHandlerH(context);
        } else if (manufacturer.contains(StringDecoder3.appContext(new byte[]{}, 242))) {
            return new ProviderOaidSource(context);
        } else if (manufacturer.contains(StringDecoder3.appContext(new byte[]{}, 189))) {
            return new ReflectionOaidSource(context);
        } else if (manufacturer.contains(StringDecoder3.appContext(new byte[]{}, 205))) {
            return new ServiceOaidSource(context);
        }
        // An unrecognised manufacturer yields no reader rather than a default one.
        return null;
    }

    /**
     * Returns an empty map when there is no context, when no intent comes back, or when
     * registerReceiver throws. An exception after some puts leaves those entries in the returned
     * map.
     */
    public static Map<String, Integer> getBatteryStatus() {
        Map<String, Integer> batteryStatus = new HashMap<>();
        if (ContextHolder.context == null) {
            return batteryStatus;
        }
        try {
            // With a null receiver, registerReceiver only returns the current sticky intent for
            // the filter and registers nothing.
            Intent intent = ContextHolder.context.registerReceiver(null,
                    new IntentFilter(StringDecoder.timer(new byte[]{}, 56)));
            if (intent == null) {
                return batteryStatus;
            }

            int level = intent.getIntExtra(StringDecoder.timer(new byte[]{}, 242), 0);
            int scale = intent.getIntExtra(StringDecoder3.appContext(new byte[]{}, 44), 0);
            // Unlike the other extras, a missing extra here is stored as 100 rather than 0.
            int state = intent.getIntExtra(StringDecoder3.appContext(new byte[]{}, 40), 100);
            int health = intent.getIntExtra(StringDecoder3.appContext(new byte[]{}, 244), 0);
            int plugged = intent.getIntExtra(StringDecoder3.appContext(new byte[]{}, 10), 0);

            // Results are stored under their own decoded keys, which are separate from the extra
            // names they were read from.
            batteryStatus.put(StringDecoder.timer(new byte[]{}, 249), level);
            batteryStatus.put(StringDecoder.timer(new byte[]{}, 183), scale);
            batteryStatus.put(StringDecoder.timer(new byte[]{}, 133), state);
            batteryStatus.put(StringDecoder.timer(new byte[]{}, 140), health);
            batteryStatus.put(StringDecoder.timer(new byte[]{}, 136), plugged);
        } catch (Exception ignored) {

        }

        return batteryStatus;
    }

    /**
     * For example, a device that matched no branch returns "" without any call; otherwise the
     * reader is asked with the 150 ms timeout.
     */
    public final String getVendorId() {
        return idReader == null ? "" : idReader.getIdentifier(timeoutMillis);
    }

    /**
     * Leaves context and idReader null, so getVendorId returns "".
     */
    public BatteryInfoProvider() {
    }

    /**
     * Repeats the manufacturer chain inline rather than calling createReader, and passes different
     * decode arguments from that method. Reader selection therefore happens only once, here.
     */
    public BatteryInfoProvider(Context con) {
        this.context = con;
        IdentifierReader reader;
        if (con != null) {
            String manufacturer = Build.MANUFACTURER.toLowerCase();
            if (manufacturer.contains(StringDecoder3.appContext(new byte[]{}, 179))) {
                reader = new BoundServiceIdReader(con);
            } else if (manufacturer.contains(StringDecoder3.appContext(new byte[]{}, 33))) {
                reader = new VendorHandlerB(con);
            } else if (manufacturer.contains(StringDecoder3.appContext(new byte[]{}, 100))) {
                reader = new VendorHandlerC(con);
            } else if (manufacturer.contains(StringDecoder3.appContext(new byte[]{}, 233))) {
                reader = new ProviderIdReader(con);
            } else if (manufacturer.contains(StringDecoder3.appContext(new byte[]{}, 27))) {
                reader = new BundleIdReader(con);
            } else if (manufacturer.contains(StringDecoder.timer(new byte[]{}, 55))) {
                reader = new VendorHandlerF(con);
            } else if (manufacturer.contains(StringDecoder.timer(new byte[]{}, 58))) {
                reader = new VendorHandlerG(con);
            } else if (manufacturer.contains(StringDecoder3.appContext(new byte[]{}, 232))) {
                reader = new VendorHandlerH(con);
            } else if (manufacturer.contains(StringDecoder3.appContext(new byte[]{}, 124))) {
                reader = new ProviderOaidSource(con);
            } else if (manufacturer.contains(StringDecoder3.appContext(new byte[]{}, 75))) {
                reader = new ReflectionOaidSource(con);
            } else if (manufacturer.contains(StringDecoder3.appContext(new byte[]{}, 196))) {
                reader = new ServiceOaidSource(con);
            } else {
                reader = null;
            }
        } else {
            reader = null;
        }
        // Set only here, so the chosen reader is fixed for the object's lifetime.
        idReader = reader;
    }

}
