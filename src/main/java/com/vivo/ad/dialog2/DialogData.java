/*
 * Mutable holder of what an ad dialog displays: title, image URL and bitmaps, action text, layout
 * type, display duration, and flags for close, auto-dismiss and feedback. Several setters accept a
 * value but store nothing, so matching getters do not exist.
 */
package com.vivo.ad.dialog2;

import android.graphics.Bitmap;
import android.text.TextUtils;

import strings.decode.decode.core.core.StringDecoder3;

public class DialogData {
    private int displayDuration;
    private String title;
    private String imageUrl;
    private String actionText;
    private Bitmap logo;
    private Bitmap image;

    private boolean showClose;

    private int layoutType;

	public void setShowClose(boolean showClose) {
		this.showClose = showClose;
	}

	public void setImage(Bitmap image) {
		this.image = image;
	}

	public String getActionText() {
		return this.actionText;
	}
	
	public void setActionText(String actionText) {
		this.actionText = actionText;
	}
	
	/**
	 * Discards the value; this and the following empty setters keep the call shape without storing
	 * anything.
	 */
	public void setDescription(String description) {
		// 不保存该值
	}
	
    public void setAdTag(String adTag) {
		// 不保存该值
	}
	public void setShowAdMark( boolean showAdMark) {
		// 不保存该值
	}
	public void setShowSkip(boolean showSkip) {
		// 不保存该值
	}
	public void setMuted(boolean muted) {
		// 不保存该值
	}
    public void setSubtitle(String subtitle) {
		// 不保存该值
	}
    
    public String getTitle() {
		return this.title;
	}
    
    public int getLayoutType() {
        return this.layoutType;
    }
    
    public boolean isShowClose() {
        return this.showClose;
    }

    private boolean autoDismiss;
	public void setAutoDismiss(boolean autoDismiss) {
    	this.autoDismiss = autoDismiss;
    }
    
    /**
     * True only when imageUrl is non-empty and ends with the suffix returned by
     * StringDecoder3.appContext. A null or empty URL returns false without calling endsWith.
     */
    public boolean hasImageSuffix(){
        return !TextUtils.isEmpty(imageUrl) && imageUrl.endsWith(StringDecoder3.appContext(new byte[]{},179));
    }

    public boolean isAutoDismiss() {
        return this.autoDismiss;
    }

    private boolean showFeedback;
    public boolean isShowFeedback() {
        return showFeedback;
    }

    public void setShowFeedback(boolean showFeedback) {
        this.showFeedback = showFeedback;
    }

    public Bitmap getLogo() {
        return logo;
    }

    public void setLayoutType(int layoutType) {
        this.layoutType = layoutType;
    }

    public Bitmap getImage() {
        return image;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setLogo(Bitmap logo) {
        this.logo = logo;
    }
    
    public void setImageUrl(String imageUrl) {
    	this.imageUrl = imageUrl;
    }
    
    /**
     * Stored unchanged; no bounds check is applied here, so zero or negative values pass through
     * to callers.
     */
    public void setDisplayDuration(int displayDuration) {
		this.displayDuration = displayDuration;
	}
    
    public int getDisplayDuration() {
		return this.displayDuration;
	}
}
