/*
 * The constructor reads the whole stream into memory once, so the body can be read both as decoded
 * text and again as a fresh in-memory stream.
 */
package com.vivo.mobilead.network;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.Map;

/**
 * 一次成功请求的应答：响应头、正文（文本与流两种读法）和应答声明的字符集。
 */
public class NetworkResponse {

    public InputStream inputStream;
    public Map<String, String> headers;
    public String data;
    public String key;

    public NetworkResponse(InputStream in, Map<String, String> headers) throws IOException {
        byte[] body = HttpUtils.readStream(in);
        this.inputStream = new ByteArrayInputStream(body);
        this.headers = headers;
        // HttpUtils looks up the charset in the headers; when there are no headers it stays null.
        this.key = headers == null ? null : HttpUtils.extractValue(headers, null);
        String text;
        try {
            // A missing charset uses the platform default, and an unknown charset name falls back
            // to the same default through the catch below.
            text = key == null ? new String(body) : new String(body, key);
        } catch (UnsupportedEncodingException e) {
            text = new String(body);
        }
        this.data = text;
    }
}
