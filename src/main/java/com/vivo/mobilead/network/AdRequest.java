/*
 * Requests a resource URL and, instead of parsing the body, stores its stream in ResourceCache's
 * primary store under the request URL. The Response only tells whether that store succeeded.
 */
package com.vivo.mobilead.network;

import com.vivo.mobilead.cache2.ResourceCache;

import java.util.Map;

/**
 * 下载一个广告资源（图片、文件）并存入一级缓存。
 */
public class AdRequest extends BaseRequest<AdRequest.Response> {

    public AdRequest(String url, LoadListener listener) {
        super(1, url, listener);
    }

    @Override
    public Response parseResponse(NetworkResponse response) {
        Response result = new Response();
        result.success = ResourceCache.getInstance().putPrimary(getUrl(), response.inputStream);
        return result;
    }

    @Override
    public Map<String, String> getHeaders() {
        return null;
    }

    public static class Response {

        public boolean success;
    }
}
