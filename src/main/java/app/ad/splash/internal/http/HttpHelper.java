/*
 * Thin synchronous wrapper over the shared HttpClientManager instance. Construction makes sure
 * that instance exists. Map-based calls go through its get and turn any exception into a default
 * ResponseInfo. String bodies are wrapped in an OkHttp RequestBody, logged and sent through its
 * post, and exceptions from that path are not caught here.
 */
package app.ad.splash.internal.http;

import android.util.Log;

import app.common.util.text.codec.StringDecoder3;
import app.common.util.text.codec.TextDecoder;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * http 请求类，封装了常见的网络请求方式
 *
 */
public class HttpHelper {

    public HttpHelper() {
        new HttpConfig();
        // Touching the singleton here creates the client before the first request rather than
        // during it.
        init();
    }

    public final void init() {
        // 确保 http 客户端实例已创建
        HttpClientManager.getInstance();
    }

  /**
   * 同步地发送请求，不带参数
   *
   * @param url 地址
   */
  public ResponseInfo get(String url) {
    // A request with no parameters is passed on as the map overload with a null map.
    return post(url, (Map<String, String>) null);
  }

  /**
   * 同步地发送请求，出错时返回默认的 ResponseInfo
   *
   * @param url 地址
   * @param params 参数
   */
  public ResponseInfo post(String url, Map<String, String> params) {
    try {
      // Any exception, whether from the URL, the network or the manager, yields a fresh
      // ResponseInfo with code 500 and empty body and message instead of propagating.
      return HttpClientManager.getInstance().get(url, params);
    } catch (Exception e) {
      return new ResponseInfo();
    }
  }

  /** 同步地发送带字符串请求体的请求 */
  public ResponseInfo post(String url, String json) {
    // The media type comes from a decoded string. The text is used as the request body as-is.
    return request(
        url, RequestBody.create(MediaType.parse(StringDecoder3.decode(new byte[]{}, 106)), json));
  }

  /**
   * 发送网络请求
   *
   * @param url 地址
   * @param body 请求体
   */
  public final ResponseInfo request(String url, RequestBody body) {
    // Builds one log line from the URL and the body's toString before sending.
    String json =
        TextDecoder.decode(new byte[]{}, 23)
            + url
            + StringDecoder3.decode(new byte[]{}, 223)
            + body.toString();
    Log.i(StringDecoder3.decode(new byte[]{}, 234), json);
    // Unlike the map-based post, exceptions from this call reach the caller.
    return HttpClientManager.getInstance().post(url, body);
  }

  /**
   * Callback shape for handing a finished ResponseInfo to a caller.
   */
  public interface RequestCallback {
    void onResponse(ResponseInfo responseInfo);
  }
}
