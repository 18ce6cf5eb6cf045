package com.ads.video.player;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import com.ads.video.AdInfo2;
import com.protect.strings.cipher.impl.EncodedStrings;
import com.protect.strings.cipher.impl.EncodedTexts;

import AppHolder.ad.core.render.ViewBinder;
import sdk.core.common.tools.util.Logger;

public class StringDecoder3 {

    public String url;

    public String pages;

    public String ads;

    public String assetsCopiedValue;

    public AdInfo adInfo;

    public ViewCallback viewCallback;

    public StringDecoder decoder;

    public Bitmap loadCount;

    public Bitmap entries;

    public Object extra;

    public List<String> items = new ArrayList<>();

    public Priority priority;

    public String label;
    public String assetsCopied;


    public AdInfo2 adInfo2;

    public AdShower keys;

    public View view;


    public StringDecoder3() {


    }

    public StringDecoder3(Context context, AdInfo2 adInfo2) {


        this.adInfo2 = adInfo2;

    }

    public String getPages() {
        return pages;
    }

    public String getAds() {
        return ads;
    }

    public String getUrl() {
        return url;
    }

    public void show(ViewGroup parent, List<View> views, FrameLayout.LayoutParams params) {


        if (viewCallback != null) {
            viewCallback.display(parent, views, params);

        }

        // Hand the two values matching the ready state to adInfo2, then flush it
        if (adInfo2 != null&&adInfo2.getIndex()!=-1) {
            if (adInfo2.isReady()) {
                adInfo2.put(EncodedStrings.decode(new byte[]{}, 88), EncodedStrings.decode(new byte[]{}, 11));
            } else {
                adInfo2.put(EncodedTexts.decode(new byte[]{}, 157), EncodedStrings.decode(new byte[]{}, 15));
            }

            adInfo2.flush();
        }
    }

    public void setDecoder(StringDecoder decoder) {
        this.decoder = decoder;

    }

    public void setLoadCount(Bitmap eventString) {
        this.loadCount = eventString;
    }

    public Bitmap getLoadCount() {
        return loadCount;
    }



    public View getView() {
        return view;
    }


    public void show(ViewGroup parent, List<View> views, ViewGroup.LayoutParams params) {
        this.show(parent, views, (FrameLayout.LayoutParams) params);
    }


    public Bitmap getEntries() {
        return entries;
    }



    public String getAssetsCopied() {
        return assetsCopied;
    }

    public void show(ViewBinder container, List<View> views, FrameLayout.LayoutParams params) {

        if (this.keys != null) {
            this.keys.show(container, views, params);
        }

        // Hand the two values matching the ready state to adInfo2, then flush it
        if (adInfo2 != null&&adInfo2.getIndex()!=-1) {
            if (adInfo2.isReady()) {
                adInfo2.put(EncodedTexts.decode(new byte[]{}, 200), EncodedStrings.decode(new byte[]{}, 36));
            } else {
                adInfo2.put(EncodedStrings.decode(new byte[]{}, 147), EncodedStrings.decode(new byte[]{}, 112));
            }
            adInfo2.flush();
        }
    }

    public String getLabel() {
        return label;
    }



    // Recycles the bitmap and drops all held references
    public void release() {
        if (adInfo2 != null) {
            adInfo2.clear();
        }

        Logger.log(EncodedTexts.decode(new byte[]{}, 78), EncodedStrings.decode(new byte[]{}, 160));
        if (loadCount != null) {
            if (!loadCount.isRecycled()) {
                loadCount.recycle();
            }

        }

        loadCount = null;
        this.entries = null;
        if (extra != null) {
            extra = null;
        }
        if (items != null) {
            items.clear();
            items = null;
        }

        if (priority != null) {
            priority = null;
        }

        if(viewCallback!=null){
            viewCallback=null;

        }
        if (decoder != null) {
            decoder = null;
        }
        if (adInfo != null) {
            adInfo = null;

        }
        if (adInfo2 != null) {
            adInfo2.close();
        }
        if(view!=null){
            view=null;
        }
    }

    public String getAssetsCopiedValue() {
        return assetsCopiedValue;
    }


    public List<String> getItems() {
        return items;
    }


    public AdInfo2 getAdInfo2() {
        return adInfo2;
    }


    public interface StringDecoder {

    }

    public interface Priority {

    }


    public interface AdInfo {

          void onVideoLoad();

          void onVideoAdComplete();

          void onError(int what, String extra);

          void onVideoAdStartPlay();

          void onVideoAdPaused();

          void onVideoAdContinuePlay();

    }

    public interface ViewCallback {
          void display(ViewGroup parent, List<View> views, FrameLayout.LayoutParams params);
    }

    public interface AdShower {
          void show(ViewBinder container,
                   List<View> views, FrameLayout.LayoutParams params);
    }




}
