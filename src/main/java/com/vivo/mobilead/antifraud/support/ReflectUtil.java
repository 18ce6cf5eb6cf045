/*
 * Reflection helpers that look up public methods and fields by name, mark them accessible, and
 * then call or read them, passing every reflective exception on to the caller. The instance
 * helpers resolve names against the target's runtime class, so public inherited members are found
 * too. The helpers that take a string load the class by name first and work on static members.
 */
package com.vivo.mobilead.antifraud.support;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 反射调用与字段读取。
 */
public final class ReflectUtil {

    /**
     * getMethod only matches a public method whose parameter types are exactly these, and a null
     * target throws NullPointerException before any lookup happens.
     */
    public static Object invoke(Object target, String name, Class<?>[] types, Object[] args) throws Exception {
        Method method = target.getClass().getMethod(name, types);
        method.setAccessible(true);
        return method.invoke(target, args);
    }

    public static Object invoke(Object target, String name) throws Exception {
        return invoke(target, name, new Class[0], new Object[0]);
    }

    public static Object invokeMethod(Object target, String name, Class<?>[] types, Object[] args) throws Exception {
        return invoke(target, name, types, args);
    }

    // Calls a static method of the named class.
    public static Object invokeMethod(String className, String name, Class<?>[] types, Object[] args) throws Exception {
        Method method = Class.forName(className).getMethod(name, types);
        method.setAccessible(true);
        return method.invoke(null, args);
    }

    public static Object invokeNoArgMethod(Object target, String name) throws Exception {
        return invoke(target, name);
    }

    /**
     * Returns the value of any public field, inherited ones included, whatever that field's type
     * is.
     */
    public static Object getArrayField(Object target, String name) throws Exception {
        Field field = target.getClass().getField(name);
        field.setAccessible(true);
        return field.get(target);
    }

    /**
     * Returns public fields only, inherited ones included, in no guaranteed order.
     */
    public static Field[] getFields(String className) throws Exception {
        return Class.forName(className).getFields();
    }

    /**
     * get(null) only works for a static field; for an instance field it throws
     * NullPointerException.
     */
    public static Object getStaticFieldValue(String className, String name) throws Exception {
        Field field = Class.forName(className).getField(name);
        field.setAccessible(true);
        return field.get(null);
    }
}
