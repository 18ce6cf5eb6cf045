/*
 * Builds one string per device sensor, joining the sensor's numeric type and its vendor with a
 * decoded separator, using the context held in ContextHolder. Any failure, including a missing
 * context, returns whatever entries were built so far, which may be an empty list.
 */
package com.vivo.mobilead.antifraud.device;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import com.vivo.mobilead.antifraud.report.ContextHolder;

import java.util.ArrayList;
import java.util.List;

import stringguard.runtime.core.codec.impl.TextDecoder;
import stringguard.runtime.core.codec.impl.StringDecoder;

public final class SensorInfoCollector {

    public static List<String> getSensorInfoList() {
        List<String> result = new ArrayList<>();
        try {
            Context context = ContextHolder.context;
            if (context != null) {
                SensorManager sensorManager = (SensorManager) context.getSystemService(TextDecoder.decode(new byte[]{}, 92));
                // -1 is Sensor.TYPE_ALL, so every sensor the manager reports is listed rather than
                // one type.
                List<Sensor> sensors = sensorManager.getSensorList(-1);
                for (Sensor sensor : sensors) {
                    result.add(sensor.getType() + StringDecoder.decode(new byte[]{30}, 50) + sensor.getVendor());
                }
            }
        } catch (Exception ignored) {
        }
        return result;
    }
}
