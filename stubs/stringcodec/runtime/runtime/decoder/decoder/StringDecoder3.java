// Stand-in for a hidden-string decoder: it decodes nothing and returns the bytes as they stand.
package stringcodec.runtime.runtime.decoder.decoder;

public class StringDecoder3 {
    public static String appContext(byte[] data, int key) {
        return new String(data);
    }
}
