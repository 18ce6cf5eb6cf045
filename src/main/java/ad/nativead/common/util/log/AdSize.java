package ad.nativead.common.util.log;

/**
 * Size of an ad view in pixels (-1 match parent, -2 wrap content).
 */
public class AdSize {
    public final int width;
    public final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
