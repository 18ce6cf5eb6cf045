/*
 * Sends GET requests with at most an optional result callback. The shorter overloads fill in high
 * priority, no headers and no callback, and the full form builds a PlainRequest, copies the
 * headers onto it and submits it to the client from NetworkClientImpl.getInstance(). When no
 * callback is supplied, a default one only logs the URL together with the status code or the
 * exception message.
 */
package com.qq.e.comm.plugin.util;

import android.text.TextUtils;

import com.qq.e.comm.plugin.net.NetworkCallback;
import com.qq.e.comm.plugin.net.NetworkClient;
import com.qq.e.comm.plugin.net.NetworkClientImpl;
import com.qq.e.comm.plugin.net.http.PlainRequest;
import com.qq.e.comm.plugin.net.http.Request;
import com.qq.e.comm.plugin.net.http.Response;

import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import u8975u6b1au77d8u77d8u8975u8975u7e92u6b1au77d8u6b1a.u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92.u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92.u8975u8975u6b1au8975u7e92u7e92.u8975u8975u6b1au8975u7e92u7e92.u8975u8975u6b1au8975u7e92u7e92_2;
import u8975u6b1au77d8u77d8u8975u8975u7e92u6b1au77d8u6b1a.u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92.u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92.u8975u8975u6b1au8975u7e92u7e92.u8975u8975u6b1au8975u7e92u7e92.u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92_2;

public class HttpRequester {
  /**
   * Same as requestGet(url, true, null, null).
   */
  public static void requestGet(String url) {
    requestGet(url, true, (NetworkCallback) null);
  }

  public static void requestGet(String url, NetworkCallback callback) {
    requestGet(url, true, callback);
  }

  public static void requestGet(String url, boolean prior) {
    requestGet(url, prior, (NetworkCallback) null);
  }

  public static void requestGet(String url, boolean prior, NetworkCallback callback) {
    requestGet(url, prior, null, callback);
  }

  /**
   * A null or empty url is only logged and no request is built or submitted.
   */
  public static void requestGet(final String url, boolean prior, Map<String, String> headers, NetworkCallback callback) {
    if (TextUtils.isEmpty(url)) {
      GDTLogger2.logFormat(u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 206), new Object[0]);
    } else {
      GDTLogger2.logFormat(u8975u8975u6b1au8975u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 80) + url, new Object[0]);
      Request request = new PlainRequest(url, Request.Method.GET, null);
      // A null map adds no headers; otherwise each entry is added in the map's iteration order.
      if (headers != null) {
        Set<Entry<String, String>> entrySet = headers.entrySet();
        Iterator iterator = entrySet.iterator();

        while (iterator.hasNext()) {
          Entry<String, String> entry = (Entry) iterator.next();
          request.addHeader((String) entry.getKey(), (String) entry.getValue());
        }
      }

      // The request is logged after the headers are added, so the description includes them.
      GDTLogger2.logFormat(u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 153), GDTLogger2.describe(request));
      // prior true maps to Priority.High and false to Low; the overloads without a prior argument
      // pass true.
      NetworkClientImpl.getInstance().submit(request, prior ? NetworkClient.Priority.High : NetworkClient.Priority.Low, callback == null ? new NetworkCallback() {
        // Used only when the caller passes no callback; it logs the URL and status code and
        // nothing else.
        @Override
        public void onResponse(Request request, Response response) {
          GDTLogger2.logFormat(u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 159) + url
              + u8975u8975u6b1au8975u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 86)
              + response.getStatusCode(), new Object[0]);
        }

        // The failure is logged with the URL and the exception message and is not rethrown.
        @Override
        public void onException(Exception e) {
          GDTLogger2.log(u8975u8975u6b1au8975u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 122) + url
              + u8975u8975u6b1au8975u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 202) + e.getMessage());
        }
      } : callback);
    }

  }
}
