package lib.core.ad.util;

/**
 * An ad request as the caller gives it: ad id, ad version, whether it is a video (as text) and its size.
 */
public class AdParams {
    public String aid;
    public String avs;
    public String isv;
    public int width;
    public int height;

    public String getAid() {
        return aid;
    }

    public String getAvs() {
        return avs;
    }

    public String getIsv() {
        return isv;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
