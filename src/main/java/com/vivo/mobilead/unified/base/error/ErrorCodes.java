/*
 * Maps integer error codes to message text and rewrites codes by prefixing them with a
 * helper-supplied string. Both lookup methods share one static SparseArray that is filled lazily
 * on the first lookup made while it is still empty. A lookup falls back to a default when a code
 * has no entry. Each resolveCode method joins a helper string with the decimal form of the code
 * and parses the result as an int, returning the input code unchanged if parsing throws.
 */
package com.vivo.mobilead.unified.base.error;

import android.text.TextUtils;
import android.util.SparseArray;

import u8975u6b1au77d8u77d8u8975u8975u7e92u6b1au77d8u6b1a.u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92.u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92.u8975u8975u6b1au8975u7e92u7e92.u8975u8975u6b1au8975u7e92u7e92.u8975u8975u6b1au8975u7e92u7e92_2;
import u8975u6b1au77d8u77d8u8975u8975u7e92u6b1au77d8u6b1a.u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92.u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92.u8975u8975u6b1au8975u7e92u7e92.u8975u8975u6b1au8975u7e92u7e92.u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92_2;

public class ErrorCodes {
    /**
     * Holds the code-to-message entries; a size of zero is the only signal that the table still
     * needs filling.
     */
    private static SparseArray<String> messages = new SparseArray<String>();

    public static int resolveCodeA(int code) {
        int mCode = code;
        try {
            // The code's digits go after the helper string, so resolveCodeA(-5) parses the helper
            // string followed by "-5"; any exception, such as a non-numeric result or a value
            // beyond int range, leaves mCode equal to the original code.
            mCode = Integer.parseInt(u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 149) + code);
        } catch (Exception e) {

        }
        return mCode;
    }

    public static int resolveCodeB(int code) {
        int mCode = code;
        try {
            mCode = Integer.parseInt(u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 105) + code);
        } catch (Exception e) {

        }
        return mCode;
    }

    public static int resolveCodeC(int code) {
        int mCode = code;
        try {
            mCode = Integer.parseInt(u8975u8975u6b1au8975u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 16) + code);
        } catch (Exception e) {

        }
        return mCode;
    }

    public static int resolveCodeD(int code) {
        int mCode = code;
        try {
            mCode = Integer.parseInt(u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 99) + code);
        } catch (Exception e) {

        }
        return mCode;
    }

    public static String getMessage(int code) {
        // Either lookup method may trigger the fill, so whichever is called first populates the
        // table for both.
        if (messages.size() == 0) {
            initMessages();
        }
        String msg = messages.get(code);
        // A missing key yields null and a stored empty string counts as missing too; both get the
        // helper's default text.
        if (TextUtils.isEmpty(msg)) {
            msg = u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 180);
        }
        return msg;
    }

    public static int resolveCodeF(int code) {
        int mCode = code;
        try {
            mCode = Integer.parseInt(u8975u8975u6b1au8975u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 200) + code);
        } catch (Exception e) {

        }
        return mCode;
    }

    /**
     * Behaves like getMessage except that the fallback comes from the caller; for example,
     * getMessageOrDefault(3, x) returns x because 3 has no entry.
     */
    public static String getMessageOrDefault(int code, String defaultMsg) {
        if (messages.size() == 0) {
            initMessages();
        }
        String msg = messages.get(code);
        if (TextUtils.isEmpty(msg)) {
            msg = defaultMsg;
        }
        return msg;
    }

    /**
     * Registers nine codes: 2, 4, 5 and 20001 to 20007 except 20004, so a lookup of 20004 falls
     * through to the default.
     */
    private static void initMessages() {
        messages.put(2, u8975u8975u6b1au8975u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 84));
        messages.put(4, u8975u8975u6b1au8975u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 92));
        messages.put(5, u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 157));
        messages.put(20001, u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 68));
        messages.put(20002, u8975u8975u6b1au8975u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 90));
        messages.put(20003, u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 106));
        messages.put(20005, u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 241));
        messages.put(20006, u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 9));
        messages.put(20007, u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 102));
    }
}
