/*
 * Wraps two kinds of encryption: string and byte encryption and decryption, plus a token fetch,
 * that each hand off to gdtadv.getobjresult with a fixed index, and a configuration value read
 * once when the class loads. The static fields are set in the order they are declared, so smConfig
 * is read before safeSetting is derived from it. Loading the class calls
 * GDTADManager.getInstance().getSM().
 */
package com.qq.e.comm.plugin.util;

import android.text.TextUtils;

import com.qq.e.comm.managers.GDTADManager;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import encoded.strings.strings.decoding.decoding.StringDecoder;
import encoded.strings.strings.decoding.decoding.StringDecoder3;

import yaq.gdtadv;

// Method bodies are resolved at runtime through the native gdtadv bridge.
public class GdtSecurity {

  private static final String FORMATTED_KEY = String.format(StringDecoder.timer(new byte[] {}, 248), StringDecoder.timer(new byte[] {}, 185));
  private static final String smConfig = GDTADManager.getInstance().getSM().getString(StringDecoder3.appContext(new byte[] {}, 36));
  /**
   * TextUtils.isEmpty treats both null and "" as empty, so a missing or blank config falls back to
   * the decoded default.
   */
  public static final String safeSetting = TextUtils.isEmpty(smConfig) ? StringDecoder.timer(new byte[] {}, 142) : smConfig;

  private static String fetchToken() {
    // Each method passes its own index (175 to 179) and casts the returned object, so a result of
    // another type throws ClassCastException at the cast.
    return (String) gdtadv.getobjresult(175, 1);
  }

  public static String encrypt(String content) {
    return (String) gdtadv.getobjresult(176, 1, content);
  }

  private static byte[] encryptBytes(byte[] arrayOfByte)
      throws NoSuchPaddingException, NoSuchAlgorithmException, InvalidKeyException, BadPaddingException, IllegalBlockSizeException {
    // The declared checked exceptions are not thrown by any shown line here; callers must still
    // handle them.
    return (byte[]) gdtadv.getobjresult(177, 1, arrayOfByte);
  }

  public static String decrypt(String content) {
    return (String) gdtadv.getobjresult(178, 1, content);
  }

  private static byte[] decryptBytes(byte[] arrayOfByte)
      throws NoSuchPaddingException, NoSuchAlgorithmException, InvalidKeyException, BadPaddingException, IllegalBlockSizeException {
    return (byte[]) gdtadv.getobjresult(179, 1, arrayOfByte);
  }
}
