/*
 * Reads static fields of a class named by a decoded string through reflection and returns their
 * values as strings keyed by lowercased field name. A flag chooses which decoded filter text
 * decides which fields are kept, and also enables reading one extra field first. Any exception
 * ends collection and returns whatever was gathered so far.
 */
package com.vivo.mobilead.antifraud.device;

import java.lang.reflect.Field;
import java.util.HashMap;

import com.vivo.mobilead.antifraud.support.ReflectUtil;
import com.vivo.mobilead.antifraud.support.StringUtils;

import strguard.runtime.core.codec.impl.StringDecoder;
import strguard.runtime.core.codec.impl.StringDecoder3;

public final class FieldCollector {

    /**
     * 获取指定类中名称被过滤串包含的静态字段数据
     */
    public static HashMap<String, String> collectStaticFields(boolean withExtraField) {
        // This map is returned even when a later step throws, so callers can receive an empty or
        // partial map.
        HashMap<String, String> staticFields = new HashMap<String, String>();
        try {
            // If decoding the class name or listing its fields throws, the outer catch returns the
            // still empty map.
            String ClassName = StringUtils.decodeString(StringDecoder3.appContext(new byte[]{}, 148));
            Field[] fields = ReflectUtil.getFields(ClassName);

            if (withExtraField){
                // This read has its own try, so if it fails the filtered loop below still runs.
                try {
                    Object fieldValue = ReflectUtil.getStaticFieldValue(ClassName, StringUtils.decodeString(StringDecoder.timer(new byte[]{}, 251)));
                    if (fieldValue != null){
                        String fieldKey = StringUtils.decodeString(StringDecoder.timer(new byte[]{},12));
                        staticFields.put(fieldKey, fieldValue.toString());
                    }
                } catch (Throwable throwable) {

                }
            }

            // The flag picks a different decoded filter text, so the set of kept fields depends on
            // the argument.
            String filters = StringUtils.decodeString(withExtraField ? StringDecoder3.appContext(new byte[]{}, 249) : StringDecoder.timer(new byte[]{}, 78));
            for (Field field : fields) {
                field.setAccessible(true);
                String key = field.getName().toLowerCase();
                // This is a substring test, not a match against whole entries: a field named "ID"
                // becomes "id" and is kept if "id" appears anywhere in the filter text.
                if (filters.contains(key)) {
                    // Keys are lowercased, so two fields whose names differ only in case share a
                    // key and the later one overwrites the earlier one.
                    staticFields.put(key, field.get(null).toString());
                }
            }

        } catch (Exception e) {
        }
        return staticFields;

    }
}
