package app.ad.splash.internal.http;

import app.common.util.text.codec.StringDecoder3;
import app.common.util.text.codec.TextDecoder;

import java.util.LinkedHashMap;
import java.util.Map;

public class AdInfo {


    public int ads = 60;

    public Map<String, String> assetsCopied = new LinkedHashMap<>();

    public int limit = 60;

    public int entries = 60;

    @Override
    public String toString() {
        return TextDecoder.decode(new byte[]{}, 249)
                + ads
                + TextDecoder.decode(new byte[]{}, 82)
                + assetsCopied
                + StringDecoder3.decode(new byte[]{}, 124)
                + limit
                + StringDecoder3.decode(new byte[]{}, 8)
                + entries
                + "}";
    }
}
