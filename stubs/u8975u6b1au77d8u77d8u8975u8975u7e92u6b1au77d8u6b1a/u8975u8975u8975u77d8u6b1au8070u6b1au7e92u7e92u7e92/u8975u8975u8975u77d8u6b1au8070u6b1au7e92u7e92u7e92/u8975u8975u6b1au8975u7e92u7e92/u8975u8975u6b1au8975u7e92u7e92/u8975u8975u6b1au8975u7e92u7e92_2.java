// Stand-in for a hidden-string decoder: it decodes nothing and returns the bytes as they stand.
package u8975u6b1au77d8u77d8u8975u8975u7e92u6b1au77d8u6b1a.u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92.u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92.u8975u8975u6b1au8975u7e92u7e92.u8975u8975u6b1au8975u7e92u7e92;

public class u8975u8975u6b1au8975u7e92u7e92_2 {
    public static String 襵襵欚襵纒纒(byte[] data, int key) {
        return new String(data);
    }
}
