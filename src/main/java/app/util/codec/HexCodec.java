/*
 * Turns a byte array into uppercase hexadecimal text, two characters per byte, high nibble first.
 */
package app.util.codec;

/**
 * Bytes as hexadecimal text.
 */
public class HexCodec {
    private static final char[] DIGITS = "0123456789ABCDEF".toCharArray();

    public static String toHex(byte[] bytes) {
        char[] out = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            // Masking after the shift drops the sign bits a negative byte carries, so 0xF0 gives
            // "F0".
            out[i * 2] = DIGITS[(bytes[i] >> 4) & 0xF];
            out[i * 2 + 1] = DIGITS[bytes[i] & 0xF];
        }
        return new String(out);
    }
}
