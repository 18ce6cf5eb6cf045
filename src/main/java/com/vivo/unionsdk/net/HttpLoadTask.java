/*
 * Runs one HTTP request on an AsyncTask background thread and reports the outcome through the
 * listener. doInBackground returns at once if InitConfig is disabled. Otherwise it opens a
 * connection and, if params exist, adds a signature pair to them and writes them as JSON or
 * form-encoded text. On a 200 response it reads the body into a JSONObject for the parser, and a
 * parsed result goes to onDataLoadSucceeded. Parse failures, a non-200 code or missing parser, and
 * other exceptions go to onDataLoadFailed with statuses 1, 2 and 0; the stream and connection are
 * then released and null is returned.
 */
package com.vivo.unionsdk.net;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.vivo.unionsdk.pay3.InitConfig;
import com.vivo.unionsdk.utils.LogUtils;
import com.vivo.unionsdk.utils.UrlUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

import encoded.strings.runtime.decode.support.StringDecoder;
import encoded.strings.runtime.decode.support.StringDecoder3;

 public class HttpLoadTask extends AsyncTask {
    /**
     * Selects a JSON request body plus an extra request header instead of the form-encoded body.
     */
    private boolean useJson = false;
    /**
     * Same map the caller passed in, so the signature pair put into it during doInBackground stays
     * in the caller's map afterwards.
     */
    private HashMap params;
    private DataLoadListener listener;
    private DataParser parser;
    private String url;

    public HttpLoadTask(HashMap params, String url, DataLoadListener listener, DataParser parser) {
        this.params = params;
        this.url = url;
        this.listener = listener;
        this.parser = parser;
    }

    /**
     * Builds key=value pairs with each part URL-encoded and every pair, the last included,
     * followed by '&'; for example {a:"1 2", b:null} gives "a=1+2&b=&". Keys and values must be
     * Strings or the casts throw. An unsupported encoding name yields null.
     */
    private String encodeParams(Map param, String encoding) {
        StringBuilder sb = new StringBuilder();
        try {
            for (Map.Entry entry : (Set<Map.Entry>) param.entrySet()) {
                String key = (String) entry.getKey();
                sb.append(URLEncoder.encode(key, encoding));
                sb.append('=');
                String value = (String) entry.getValue();
                sb.append(value == null ? "" : URLEncoder.encode(value, encoding));
                sb.append('&');
            }
            return sb.toString();
        } catch (UnsupportedEncodingException e) {
            return null;
        }
    }

    @Override

    public Object doInBackground(Object[] objArr) {
        // A disabled config skips the request entirely and no listener callback is made.
        if (!InitConfig.getInstance().isEnabled()) {
            return null;
        }
        InputStream is = null;
        HttpURLConnection urlConn = null;
        boolean failed = false;
        // The inner catch turns any Exception into a status-0 failure; only Throwables that escape
        // it reach the outer catch, which closes resources and rethrows.
        try {
            try {
                URL url = new URL(this.url);
                urlConn = (HttpURLConnection) url.openConnection();
                urlConn.setRequestMethod(StringDecoder3.appContext(new byte[0], 40));
                // Only connecting is bounded, at 5000 ms; no read timeout is set here.
                urlConn.setConnectTimeout(5000);
                urlConn.setDoInput(true);
                if (useJson) {//如果使用json就使用StringDecoder.timer(new byte[0], 157)的格式
                    urlConn.setRequestProperty(StringDecoder.timer(new byte[0], 157), StringDecoder3.appContext(new byte[0], 210));
                }
                if (params != null) {
                    String[] kvParams = UrlUtils.buildSignParams(params);
                    String k = null;
                    String v = null;
                    // The signature is used only when buildSignParams returns at least two entries
                    // and both of the first two are non-empty; entry 0 becomes the key and entry 1
                    // the value.
                    if (kvParams.length > 1) {
                        k = kvParams[0];
                        v = kvParams[1];
                    }
                    if (!TextUtils.isEmpty(k) && !TextUtils.isEmpty(v)) {
                        params.put(k, v);
                    }
                    // The body must be written before getResponseCode, since asking for the code
                    // completes the request.
                    PrintWriter pw = new PrintWriter(urlConn.getOutputStream());
                    // If encodeParams returns null, write throws a NullPointerException, which
                    // ends as a status-0 failure.
                    String content = useJson ? new JSONObject(params).toString() : encodeParams(params, StringDecoder3.appContext(new byte[0], 13));
                    pw.write(content);//把数据发送出去
                    pw.flush();//刷新
                    pw.close();
                }

                // A non-200 code and a null parser both end as status 2 without reading the body.
                if ((200 == urlConn.getResponseCode()) && (null != parser)) {
                    is = urlConn.getInputStream();//获取返回的输入流
                    BufferedReader rd = new BufferedReader(new InputStreamReader(is, StringDecoder.timer(new byte[0], 110)));//对输入流进行包装
                    StringBuffer response = new StringBuffer();
                    String line;
                    // readLine drops line endings, so each line is re-joined with a separator
                    // before JSON parsing.
                    while ((line = rd.readLine()) != null) {
                        response.append(line)
                                .append(StringDecoder.timer(new byte[0], 179));
                    }
                    try {
                        // Invalid JSON or a parser exception lands in the catch as status 1; so
                        // does an exception thrown by onDataLoadSucceeded, in which case the
                        // listener gets both callbacks.
                        JSONObject json = new JSONObject(response.toString());
                        DataResult result = parser.parseData(json);//解析数据

                        if (listener != null) {
                            listener.onDataLoadSucceeded(result);//成功后回调
                        }
                    } catch (Exception e) {//如果出现错误则返回错误信息
                        if (listener != null) {
                            listener.onDataLoadFailed(new DataLoadError(1));
                        }
                        LogUtils.e(StringDecoder.timer(new byte[0], 90), StringDecoder.timer(new byte[0], 205), e);
                    }
                } else {
                    if (listener != null) {//在以下两种情况出现的时候返回错误信息
                        listener.onDataLoadFailed(new DataLoadError(2));
                    }
                }
            } catch (Exception e) {
                if (listener != null) {
                    listener.onDataLoadFailed(new DataLoadError(0));
                }
                LogUtils.e(StringDecoder3.appContext(new byte[0], 169), StringDecoder.timer(new byte[0], 187), e);
                failed = true;
            }
        } catch (Throwable t) {
            if (is != null) {//判断InputStream是否为null,不是null的话就需要关闭
                try {
                    is.close();// 关闭输入流
                } catch (IOException e) {
                    LogUtils.e(StringDecoder.timer(new byte[0], 162), StringDecoder3.appContext(new byte[0], 222), e);
                    if (listener != null) {
                        // A close failure reports a null error, which may follow a success or
                        // failure callback already sent.
                        listener.onDataLoadFailed(null);
                    }
                }
            }
            if (urlConn != null) {//判断HttpURLConnection是否为null,不是null的话就需要断开连接
                urlConn.disconnect();
            }
            throw t;
        }
        // The failed path and the normal path below perform the same cleanup and both return null.
        if (failed) {
            if (is != null) {//判断InputStream是否为null,不是null的话就需要关闭
                try {
                    is.close();// 关闭输入流
                } catch (IOException e) {
                    LogUtils.e(StringDecoder.timer(new byte[0], 167), StringDecoder.timer(new byte[0], 71), e);
                    if (listener != null) {
                        listener.onDataLoadFailed(null);
                    }
                }
            }
            if (urlConn != null) {//判断HttpURLConnection是否为null,不是null的话就需要断开连接
                urlConn.disconnect();
                return null;
            }
            return null;
        }
        if (is != null) {//判断InputStream是否为null,不是null的话就需要关闭
            try {
                is.close();// 关闭输入流
            } catch (IOException e) {
                LogUtils.e(StringDecoder.timer(new byte[0], 25), StringDecoder3.appContext(new byte[0], 48), e);
                if (listener != null) {
                    listener.onDataLoadFailed(null);
                }
            }
        }
        if (urlConn != null) {//判断HttpURLConnection是否为null,不是null的话就需要断开连接
            urlConn.disconnect();
            return null;
        }
        return null;
    }
}
