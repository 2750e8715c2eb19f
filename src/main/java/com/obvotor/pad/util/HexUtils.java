/*
 * Renders byte arrays as upper-case hex pairs separated by spaces, for logging packets.
 */
package com.obvotor.pad.util;

public class HexUtils {
    private static final char[] DIGITS = "0123456789ABCDEF".toCharArray();

    /** Bytes as upper-case hex pairs separated by spaces, e.g. "00 14 01"; null gives "". */
    public static String toHexString(byte[] data) {
        if (data == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(data.length * 3);
        for (byte b : data) {
            if (sb.length() > 0) {
                sb.append(' ');
            }
            // The high nibble is masked after the shift because a negative byte sign-extends: 0xAB
            // gives -6 after >> 4, and & 0x0F turns that into 0xA, so the pair is "AB".
            sb.append(DIGITS[(b >> 4) & 0x0F]).append(DIGITS[b & 0x0F]);
        }
        return sb.toString();
    }
}
