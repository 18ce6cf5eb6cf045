/*
 * Wraps java.lang.reflect lookups, calls and field writes so that failures yield null or false,
 * with the stack trace printed, instead of a checked exception. In each method the boolean flag
 * chooses between public lookup (getField or getMethod, which include inherited public members)
 * and declared lookup (only the class's own members, of any visibility). In invokeMethod and
 * setFieldValue, a false flag also turns on accessibility so that non-public members work. Only
 * the Class-based setFieldValue throws, as ReflectException.
 */
package com.qq.e.comm.plugin.util;

import android.text.TextUtils;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import protect.strings.runtime.decoder.impl.StringDecoder;
import protect.strings.runtime.decoder.impl.StringDecoder3;

public class ReflectUtil
{
  public static Field getField(Class paramClass, String paramString)
  {
    // Defaults to public lookup, so a private field of the class is not found here.
    return getField(paramClass, paramString, true);
  }

  /**
   * Returns null for a null class, an empty name, or a name with no match.
   */
  public static Field getField(Class paramClass, String paramString, boolean paramBoolean)
  {
    if ((paramClass != null) && (!TextUtils.isEmpty(paramString)))
    {
      try
      {
        return paramBoolean ? paramClass.getField(paramString) : paramClass.getDeclaredField(paramString);
      }
      catch (NoSuchFieldException localNoSuchFieldException)
      {
        localNoSuchFieldException.printStackTrace();
      }
    }
    return null;
  }

  /**
   * Parameter types must match the declared signature exactly. A null class, an empty name, or no
   * match returns null.
   */
  public static Method getMethod(Class paramClass, String paramString, boolean paramBoolean, Class... paramArrayOfClass)
  {
    if ((paramClass != null) && (!TextUtils.isEmpty(paramString)))
    {
      try
      {
        Method localMethod;
        if (paramBoolean)
        {
          localMethod = paramClass.getMethod(paramString, paramArrayOfClass);
          return localMethod;
        }
        localMethod = paramClass.getDeclaredMethod(paramString, paramArrayOfClass);
        return localMethod;
      }
      catch (NoSuchMethodException localNoSuchMethodException)
      {
        localNoSuchMethodException.printStackTrace();
      }
    }
    return null;
  }

  public static Method getMethod(Class paramClass, String paramString, Class... paramArrayOfClass)
  {
    return getMethod(paramClass, paramString, true, paramArrayOfClass);
  }

  public static Object invokeMethod(Object paramObject1, Method paramMethod, Object... paramArrayOfObject)
  {
    return invokeMethod(paramObject1, paramMethod, true, paramArrayOfObject);
  }

  /**
   * Returns null without calling anything when either the target or the method is null. An
   * exception thrown inside the invoked method arrives as InvocationTargetException and also
   * yields null, just like a method that returns null.
   */
  public static Object invokeMethod(Object paramObject1, Method paramMethod, boolean paramBoolean, Object... paramArrayOfObject)
  {
    if ((paramObject1 != null) && (paramMethod != null))
    {
      try
      {
        // Accessibility is changed only on the declared-lookup path and only when it is not
        // already on.
        if ((!paramBoolean) && (!paramMethod.isAccessible()))
          paramMethod.setAccessible(true);
        Object localObject = paramMethod.invoke(paramObject1, paramArrayOfObject);
        return localObject;
      }
      catch (IllegalAccessException localIllegalAccessException)
      {
        localIllegalAccessException.printStackTrace();
      }
      catch (InvocationTargetException localInvocationTargetException)
      {
        localInvocationTargetException.printStackTrace();
      }
    }
    return null;
  }

  /**
   * A class that cannot be found is logged and null is returned.
   */
  public static Class loadClass(String paramString)
  {
    try
    {
      Class localClass = Class.forName(paramString);
      return localClass;
    }
    catch (ClassNotFoundException localClassNotFoundException)
    {
      GDTLogger2.log(localClassNotFoundException.toString(), new Object[0]);
    }
    return null;
  }

  /**
   * Needs a no-argument constructor that the caller can access. Access or instantiation failures
   * print a trace and return null.
   */
  public static Object newInstance(Class paramClass)
  {
    if (paramClass != null)
    {
      try
      {
        Object localObject = paramClass.newInstance();
        return localObject;
      }
      catch (IllegalAccessException localIllegalAccessException)
      {
        localIllegalAccessException.printStackTrace();
      }
      catch (InstantiationException localInstantiationException)
      {
        localInstantiationException.printStackTrace();
      }
    }
    return null;
  }

  public static boolean setFieldValue(Field paramField, Object paramObject1, Object paramObject2)
  {
    return setFieldValue(paramField, paramObject1, true, paramObject2);
  }

  /**
   * Throws one message when the field is missing and another when the write fails, so callers can
   * tell the two apart. The same flag drives both the lookup style and the accessibility change.
   */
  public static boolean setFieldValue(Class paramClass, String paramString, Object paramObject1, boolean paramBoolean, Object paramObject2)
    throws ReflectUtil.ReflectException
  {
    Field localField = getField(paramClass, paramString, paramBoolean);
    if (localField == null)
      throw new ReflectException(StringDecoder.timer(new byte[0], 225));
    if (!setFieldValue(localField, paramObject1, paramBoolean, paramObject2))
      throw new ReflectException(StringDecoder3.appContext(new byte[0], 173));
    return true;
  }

  /**
   * Returns true only after a successful set. It returns false for a null field, a null target, or
   * denied access. A value of the wrong type makes Field.set throw IllegalArgumentException, which
   * is not caught.
   */
  public static boolean setFieldValue(Field paramField, Object paramObject1, boolean paramBoolean, Object paramObject2)
  {
    if ((paramField != null) && (paramObject1 != null))
    {
      try
      {
        if ((!paramBoolean) && (!paramField.isAccessible()))
          paramField.setAccessible(true);
        paramField.set(paramObject1, paramObject2);
        return true;
      }
      catch (IllegalAccessException localIllegalAccessException)
      {
        localIllegalAccessException.printStackTrace();
      }
    }
    return false;
  }

  /**
   * Checked exception that only the throwing setFieldValue overload raises.
   */
  public static class ReflectException extends Exception
  {
    public ReflectException(String paramString)
    {
      super(paramString);
    }
  }
}
