/*
 * Computes a digest of every signature that the package manager reports for the context's own
 * package and joins the digests as hex text. getSignatureHash gathers the signatures, hashes each
 * one with a fresh MessageDigest, and passes the bytes to toHex, which maps each byte to two
 * entries of a sixteen-character table.
 */
package com.qq.e.comm.plugin.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import protect.strings.runtime.decoder.impl.StringDecoder;
import protect.strings.runtime.decoder.impl.StringDecoder3;

public class SignatureUtil
{
  /**
   * Indexed by a nibble value from 0 to 15, one character per value.
   */
  private static final char[] HEX_DIGITS = { 48, 49, 50, 51, 52, 53, 54, 55, 56, 57, 65, 66, 67, 68, 69, 70 };

  /**
   * Any exception outside the per-signature hashing, such as a failed package lookup or a null
   * context, is logged and null is returned. A digest failure for one signature is logged and the
   * loop moves on to the next.
   */
  public static String getSignatureHash(Context paramContext)
  {
    try
    {
      PackageInfo localPackageInfo = paramContext.getPackageManager().getPackageInfo(paramContext.getPackageName(), 64);
      int i = localPackageInfo.signatures.length;
      StringBuilder localStringBuilder = new StringBuilder();
      for (int j = 0; j < i; j++)
      {
        Signature localSignature = localPackageInfo.signatures[j];
        try
        {
          // A new digest instance is created for each signature, so no state carries over from one
          // signature to the next.
          MessageDigest localMessageDigest = MessageDigest.getInstance(StringDecoder3.appContext(new byte[0], 162));
          localStringBuilder.append(toHex(localMessageDigest.digest(localSignature.toByteArray())));
          // The separator goes between entries and not after the last one. For example, two
          // signatures give hex1, then the separator, then hex2.
          if (j != i - 1)
            localStringBuilder.append(StringDecoder.timer(new byte[0], 178));
        }
        catch (NoSuchAlgorithmException localNoSuchAlgorithmException)
        {
          GDTLogger2.log(StringDecoder3.appContext(new byte[0], 142) + localNoSuchAlgorithmException.getMessage(), new Object[0]);
        }
      }
      return localStringBuilder.toString();
    }
    catch (Exception localException)
    {
      GDTLogger2.log(StringDecoder.timer(new byte[0], 138) + localException.getMessage(), new Object[0]);
    }
    return null;
  }

  /**
   * Produces exactly two characters per byte, high nibble first. For example, byte -85 masks to
   * 171, its high nibble 10 picks table entry 10 and its low nibble 11 picks entry 11. An empty
   * array gives an empty string.
   */
  private static String toHex(byte[] paramArrayOfByte)
  {
    char[] arrayOfChar = new char[2 * paramArrayOfByte.length];
    for (int i = 0; i < paramArrayOfByte.length; i++)
    {
      int j = 0xFF & paramArrayOfByte[i];
      int k = i * 2;
      arrayOfChar[k] = HEX_DIGITS[(j >>> 4 & 0xF)];
      arrayOfChar[(k + 1)] = HEX_DIGITS[(j & 0xF)];
    }
    return new String(arrayOfChar);
  }
}
