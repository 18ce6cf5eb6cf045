package com.ads.video.player;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import com.ads.video.AdRecord;
import com.protect.strings.cipher.impl.EncodedStrings;
import com.protect.strings.cipher.impl.EncodedTexts;

import AppHolder.ad.core.render.ViewBinder;
import sdk.core.common.tools.util.Logger;

public class NativeAdBean {

    public String url;

    public String pages;

    public String ads;

    public String assetsCopiedValue;

    public VideoListener videoListener;

    public ViewCallback viewCallback;

    public StringDecoder decoder;

    public Bitmap image;

    public Bitmap entries;

    public Object extra;

    public List<String> items = new ArrayList<>();

    public Priority priority;

    public String label;
    public String assetsCopied;


    public AdRecord record;

    public AdShower adShower;

    public View view;


    public NativeAdBean() {


    }

    public NativeAdBean(Context context, AdRecord record) {


        this.record = record;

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

        // Hand the two values matching the ready state to record, then flush it
        if (record != null&&record.getIndex()!=-1) {
            if (record.isReady()) {
                record.put(EncodedStrings.decode(new byte[]{}, 88), EncodedStrings.decode(new byte[]{}, 11));
            } else {
                record.put(EncodedTexts.decode(new byte[]{}, 157), EncodedStrings.decode(new byte[]{}, 15));
            }

            record.flush();
        }
    }

    public void setDecoder(StringDecoder decoder) {
        this.decoder = decoder;

    }

    public void setImage(Bitmap image) {
        this.image = image;
    }

    public Bitmap getImage() {
        return image;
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

        if (this.adShower != null) {
            this.adShower.show(container, views, params);
        }

        // Hand the two values matching the ready state to record, then flush it
        if (record != null&&record.getIndex()!=-1) {
            if (record.isReady()) {
                record.put(EncodedTexts.decode(new byte[]{}, 200), EncodedStrings.decode(new byte[]{}, 36));
            } else {
                record.put(EncodedStrings.decode(new byte[]{}, 147), EncodedStrings.decode(new byte[]{}, 112));
            }
            record.flush();
        }
    }

    public String getLabel() {
        return label;
    }



    // Recycles the bitmap and drops all held references
    public void release() {
        if (record != null) {
            record.clear();
        }

        Logger.log(EncodedTexts.decode(new byte[]{}, 78), EncodedStrings.decode(new byte[]{}, 160));
        if (image != null) {
            if (!image.isRecycled()) {
                image.recycle();
            }

        }

        image = null;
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
        if (videoListener != null) {
            videoListener = null;

        }
        if (record != null) {
            record.close();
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


    public AdRecord getRecord() {
        return record;
    }


    public interface StringDecoder {

    }

    public interface Priority {

    }


    public interface VideoListener {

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
