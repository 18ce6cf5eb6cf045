package com.vivo.ad.model;

public class AdData {

    // the app's store score, its download count as shown, and whether its picture is blurred behind the card (0: no)
    private float score;
    private String downloadCount;
    private int blurMode;

    public float getScore() {
        return score;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public String getDownloadCount() {
        return downloadCount;
    }

    public int getBlurMode() {
        return blurMode;
    }

    public void setBlurMode(int blurMode) {
        this.blurMode = blurMode;
    }
}
