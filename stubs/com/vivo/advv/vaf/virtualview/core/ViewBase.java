// Stand-in for the virtual-view library the ad views build their templates with (called members only).
package com.vivo.advv.vaf.virtualview.core;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.view.View;

import com.vivo.advv.vaf.framework.VafContext;

public class ViewBase {
    public interface IBuilder {
        ViewBase build(VafContext context, ViewCache cache);
    }

    // visibility as templates write it
    public static final int INVISIBLE = 0;
    public static final int VISIBLE = 1;
    public static final int GONE = 2;

    protected VafContext mContext;
    protected ViewCache mViewCache;
    protected float mScaleFactor = 1f;
    protected String mName;
    protected String mActionParam;
    protected boolean mClickable;
    protected boolean mClick2;
    protected boolean mAutoDL;
    protected int mVisibility = VISIBLE;
    protected Paint mShaderPaint;
    protected Bitmap mBackgroundImg;

    public ViewBase(VafContext context, ViewCache cache) {
        mContext = context;
        mViewCache = cache;
    }

    public View getNativeView() {
        return null;
    }

    public ViewBase findViewBaseByName(String name) {
        if (mName != null && mName.equals(name)) {
            return this;
        }
        return null;
    }

    public void onParseValueFinished(float scaleFactor) {
        mScaleFactor = scaleFactor;
    }

    public boolean setAttribute(int key, String value) {
        return false;
    }

    public boolean setAttribute(int key, int value) {
        return false;
    }

    public boolean setAttribute(int key, float value) {
        return false;
    }

    public boolean setPXAttribute(int key, int value) {
        return false;
    }

    public boolean setRPAttribute(int key, int value) {
        return false;
    }

    public boolean setRPAttribute(int key, float value) {
        return false;
    }

    public int rp2px(double rp) {
        if (mContext == null || mContext.getViewManager() == null) {
            return (int) rp;
        }
        return mContext.getViewManager().rp2px(rp);
    }

    public String getActionParam() {
        return mActionParam;
    }

    public boolean isClickable() {
        return mClickable;
    }

    public boolean isClick2() {
        return mClick2;
    }

    public boolean isAutoDL() {
        return mAutoDL;
    }

    public int getVisibility() {
        return mVisibility;
    }

    public void setVisibility(int visibility) {
        mVisibility = visibility;
        View view = getNativeView();
        if (view != null) {
            view.setVisibility(visibility == VISIBLE ? View.VISIBLE : visibility == GONE ? View.GONE : View.INVISIBLE);
        }
    }

    public int getComMeasuredWidth() {
        View view = getNativeView();
        return view != null ? view.getMeasuredWidth() : 0;
    }

    public int getComMeasuredHeight() {
        View view = getNativeView();
        return view != null ? view.getMeasuredHeight() : 0;
    }

    public void setShaderPaint(Paint paint) {
        mShaderPaint = paint;
        mBackgroundImg = null;
        View view = getNativeView();
        if (view != null) {
            ShapeDrawable drawable = new ShapeDrawable(new RectShape());
            drawable.getPaint().setShader(paint.getShader());
            view.setBackground(drawable);
        }
    }

    public void setBackgroundImg(Bitmap bitmap) {
        mBackgroundImg = bitmap;
        mShaderPaint = null;
        View view = getNativeView();
        if (view != null) {
            view.setBackground(new BitmapDrawable(view.getResources(), bitmap));
        }
    }

    protected String mAction;

    public String getAction() {
        return mAction;
    }

    public boolean decideFinalVisibility() {
        return mVisibility == VISIBLE;
    }
}
