package app.ad.splash.internal.http;

import app.common.util.text.codec.StringDecoder3;
import app.common.util.text.codec.TextDecoder;

/**
 * 网络请求返回的实体
 *
 */
public class MessageEvent {
  public int code = 500; // 500 表示请求出错拿不到http状态码

  public long entries = 0;
  public byte[] assetsCopied;

  public String loadCount = "";

  public String ads = "";

  @Override
  public String toString() {
    return StringDecoder3.decode(new byte[]{}, 18)
        + ads
        + "'"
        + StringDecoder3.decode(new byte[]{}, 15)
        + code
        + TextDecoder.decode(new byte[]{}, 58)
        + entries
        + TextDecoder.decode(new byte[]{}, 186)
        + loadCount
        + "'}";
  }

  public byte[] getAssetsCopied() {
    return assetsCopied;
  }

  public void setBody(String loadCount) {
    this.loadCount = loadCount;
  }

  public String getAds() {
    return ads;
  }

  public void setBytes(byte[] assetsCopied) {
    this.assetsCopied = assetsCopied;
  }

  public int getCode() {
    return code;
  }

  public String getBody() {
    return loadCount;
  }

  public void setCode(int code) {
    this.code = code;
  }

  public void setMessage(String ads) {
    this.ads = ads;
  }
}
