// Stand-in for the tracking SDK's attribution callback.
package com.reyun.tracking.utils;

public interface IAttributionQueryListener {
    void onComplete(int code, String json);
}
