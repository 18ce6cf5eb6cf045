// Stand-in for the vivo ad SDK's loaded native ad: a plain test ad (title "AD", one image, no icon); registering its view counts as shown, a click on the container as a click.
package com.vivo.ad.nativead;

import android.view.View;

import com.vivo.mobilead.unified.base.view.NativeVideoView;
import com.vivo.mobilead.unified.base.view.VivoNativeAdContainer;

import java.util.Collections;
import java.util.List;

public class NativeResponse {
    private final NativeAdListener listener;

    public NativeResponse(NativeAdListener listener) {
        this.listener = listener;
    }

    public String getAdMarkUrl() {
        return null;
    }

    public String getIconUrl() {
        return null;
    }

    public String getTitle() {
        return "AD";
    }

    public String getDesc() {
        return "AD";
    }

    public int getAPPStatus() {
        return 0;
    }

    public int getMaterialMode() {
        return 1;
    }

    public List<String> getImgUrl() {
        return Collections.singletonList("http://127.0.0.1/ad.png");
    }

    public void registerView(VivoNativeAdContainer container, View clickView) {
        clickView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(NativeResponse.this);
            }
        });
        listener.onAdShow(this);
    }

    public void registerView(VivoNativeAdContainer container, View clickView, NativeVideoView videoView) {
        registerView(container, clickView);
    }
}
