/*
 * Mutable result of an HTTP call: status code, body text, raw bytes, a message and a count. The
 * defaults describe a failed call: code 500, empty strings and null bytes.
 */
package app.ad.splash.internal.http;

import app.common.util.text.codec.StringDecoder3;
import app.common.util.text.codec.TextDecoder;

/**
 * 网络请求返回的实体
 *
 */
public class ResponseInfo {
  public int code = 500; // 500 表示请求出错拿不到http状态码

  /**
   * Has no getter or setter, so it is read and written only by direct field access.
   */
  public long entries = 0;
  /**
   * Null until setBytes runs. getBytes hands back the same array reference that was set.
   */
  public byte[] bytes;

  public String body = "";

  public String message = "";

  @Override
  public String toString() {
    // Builds a one-line description from decoded labels and the fields. The raw bytes are left
    // out.
    return StringDecoder3.decode(new byte[]{}, 18)
        + message
        + "'"
        + StringDecoder3.decode(new byte[]{}, 15)
        + code
        + TextDecoder.decode(new byte[]{}, 58)
        + entries
        + TextDecoder.decode(new byte[]{}, 186)
        + body
        + "'}";
  }

  public byte[] getBytes() {
    return bytes;
  }

  public void setBody(String body) {
    this.body = body;
  }

  public String getMessage() {
    return message;
  }

  public void setBytes(byte[] bytes) {
    this.bytes = bytes;
  }

  public int getCode() {
    return code;
  }

  public String getBody() {
    return body;
  }

  public void setCode(int code) {
    this.code = code;
  }

  public void setMessage(String message) {
    this.message = message;
  }
}
