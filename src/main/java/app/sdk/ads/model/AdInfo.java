package app.sdk.ads.model;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * An overlay ad of a type; its key is its type, its id is given when it is made.
 */
public class AdInfo implements app.sdk.ads.overlay.AdInfo2 {
    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);
    private final String type;
    private final int id = NEXT_ID.getAndIncrement();

    public AdInfo(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    @Override
    public String getKey() {
        return type;
    }

    @Override
    public int getId() {
        return id;
    }
}
