/*
 * Turns Base64 text into a Bitmap, optionally resized to exact dimensions, and looks up a drawable
 * resource by its name. decodeScaledBitmap builds on decodeBase64Bitmap and recycles the unscaled
 * bitmap once a distinct scaled one exists.
 */
package com.qq.e.comm.plugin.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Base64;

import protect.strings.runtime.decoder.impl.StringDecoder3;

public class BitmapUtil
{
  /**
   * Returns null for null or empty text and for an empty decoded array. BitmapFactory also returns
   * null when the bytes are not a decodable image. Malformed Base64 makes Base64.decode throw, and
   * that exception is not caught here.
   */
  public static Bitmap decodeBase64Bitmap(String paramString)
  {
    if (!TextUtils.isEmpty(paramString))
    {
      byte[] arrayOfByte = Base64.decode(paramString, 0);
      if ((arrayOfByte != null) && (arrayOfByte.length > 0))
        return BitmapFactory.decodeByteArray(arrayOfByte, 0, arrayOfByte.length);
    }
    return null;
  }

  public static Bitmap decodeScaledBitmap(String paramString, int paramInt1, int paramInt2)
  {
    Bitmap localBitmap1 = decodeBase64Bitmap(paramString);
    // Scaling happens only when both targets are positive and differ from the source size. For
    // example, a 200x100 source with a 100x100 target is scaled, while a target of 0 returns the
    // decoded bitmap as is.
    if ((localBitmap1 != null) && (paramInt1 > 0) && (paramInt2 > 0))
    {
      int i = localBitmap1.getWidth();
      int j = localBitmap1.getHeight();
      if ((i != paramInt1) || (j != paramInt2))
      {
        Bitmap localBitmap2 = Bitmap.createScaledBitmap(localBitmap1, paramInt1, paramInt2, true);
        // createScaledBitmap may return the same instance. Recycling that instance would hand back
        // an unusable bitmap, so the source is recycled only when a new bitmap came back.
        if (localBitmap2 != localBitmap1)
        {
          localBitmap1.recycle();
          localBitmap1 = localBitmap2;
        }
      }
    }
    return localBitmap1;
  }

  public static Drawable getDrawableByName(Context paramContext, String paramString)
  {
    // A null context or empty name returns null. An unknown name makes getIdentifier return 0,
    // getDrawable then throws, and the exception is logged before null is returned.
    if ((paramContext != null) && (!TextUtils.isEmpty(paramString)))
    {
      Resources localResources = paramContext.getResources();
      if (localResources != null)
      {
        try
        {
          Drawable localDrawable = localResources.getDrawable(localResources.getIdentifier(paramString, StringDecoder3.appContext(new byte[0], 108), paramContext.getPackageName()));
          return localDrawable;
        }
        catch (Exception localException)
        {
          GDTLogger2.log(StringDecoder3.appContext(new byte[0], 202));
        }
      }
    }
    return null;
  }
}
