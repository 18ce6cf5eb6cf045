package lib.core.ad.lib;

/**
 * The ad slot an ad request turns into: size, ad id and version, video flag, tag and status.
 */
public class AdViewBase {
    public int width;
    public int height;
    public int aid;
    public int avs;
    public int isv;
    public String tag;
    public int status;

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setAid(int aid) {
        this.aid = aid;
    }

    public void setAvs(int avs) {
        this.avs = avs;
    }

    public void setIsv(int isv) {
        this.isv = isv;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
