package app.ad.splash.internal.net;

public final class SdkManager {

    public static String ads(String input) {

        byte[] result = ByteCodec.ads(input);
        if (result != null) {
            return  new String(result);
        }
        return "";
    }


    public static String assetsCopied(String end) {
        return ByteCodec.assetsCopied(end.getBytes());
    }
}
