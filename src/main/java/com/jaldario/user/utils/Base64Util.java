/*
 * Converts between byte arrays and standard Base64 text that uses '+', '/' and '=' padding, with
 * no line breaks. A static initializer fills two lookup tables once. ENCODE_TABLE maps each 6-bit
 * value to its character. DECODE_TABLE maps each ASCII code back, storing 0xFF (read as -1) for
 * codes outside the alphabet. encode works through whole 3-byte groups and then pads a 1- or
 * 2-byte tail; decode strips spaces, tabs, CR and LF in place, requires a multiple of four chars,
 * decodes every group but the last, then handles the last group's padding and returns null for
 * null or malformed input.
 */
package com.jaldario.user.utils;

/** Base64 encoding and decoding. */
public final class Base64Util {

    /**
     * Chars at or above this value are outside ASCII and must be rejected before indexing
     * DECODE_TABLE, which has only 0x80 entries.
     */
    private static final int BYTE_MASK_HIGH = 0x80;

    private static final int SEXTET_VALUES = 0x40;

    private static final int BITS_PER_GROUP = 24;

    private static final int BITS_PER_BYTE = 8;

    private static final int HALF_GROUP_BITS = 16;

    private static final int QUARTER_GROUP_BITS = 4;

    private static final int BYTE_SIGN_BIT = -0x80;

    private static char PAD_CHAR = '=';

    //ASCII code to Base64 sextet table, used in decoding.
    private static byte[] DECODE_TABLE = new byte[0x80];

    // sextet to ASCII code table, used in encoding
    private static char[] ENCODE_TABLE = new char[0x40];

    static {
        // every ASCII code starts out invalid
        for (int i = 0; i < 0x80; i++) {
            // 0xFF stored in a byte reads back as -1, which is the value isValidBase64Char tests
            // for.
            DECODE_TABLE[i] = (byte) 0xFF;
        }

        // 'A'..'Z' map to 0..25, 'a'..'z' to 26..51 and '0'..'9' to 52..61; the loop direction
        // does not change the result.
        for (int i = 'Z'; i >= 'A'; i--) {
            DECODE_TABLE[i] = (byte) (i - 'A');
        }

        for (int i = 'z'; i >= 'a'; i--) {
            DECODE_TABLE[i] = (byte) (i - 'a' + 26);
        }

        for (int i = '9'; i >= '0'; i--) {
            DECODE_TABLE[i] = (byte) (i - '0' + 52);
        }

        DECODE_TABLE['+'] = 62;
        DECODE_TABLE['/'] = 63;

        // The encode table is the inverse of the decode entries: index 0 is 'A' and index 63 is
        // '/'.
        for (int i = 0; i <= 25; i++) {
            ENCODE_TABLE[i] = (char) ('A' + i);
        }

        for (int i = 0, j = 26; i <= 25; i++, j++) {
            ENCODE_TABLE[j] = (char) ('a' + i);
        }

        for (int i = 0, j = 52; i <= 9; i++, j++) {
            ENCODE_TABLE[j] = (char) ('0' + i);
        }

        ENCODE_TABLE[62] = '+';
        ENCODE_TABLE[63] = '/';
    }

    private static boolean isPadChar(char padChar) {
        return padChar == PAD_CHAR;
    }

    /**
     * Returns whether or not the <code>octect</code> is in the base 64 alphabet.
     *
     * @param octect The value to test
     * @return <code>true</code> if the value is defined in the the base 64 alphabet, <code>false</code> otherwise.
     */
    private static boolean isValidBase64Char(char octect) {
        // The range check has to run first, or a char such as 'é' (0xE9) would index past the
        // 128-entry table.
        return octect < BYTE_MASK_HIGH && DECODE_TABLE[octect] != -1;
    }

    /**
     * Encodes binary data using the base64 algorithm but
     * does not chunk the output.
     *
     * @param binary binary data
     * @return Base64 characters
     */
    public static String encode(byte[] binary) {
        if (binary == null) {
            return null;
        }
        int byteLength = binary.length;
        int bitLength = BITS_PER_BYTE * byteLength;
        if (bitLength == 0) {
            return "";
        }
        // bitRemain is 0, 8 or 16, meaning 0, 1 or 2 bytes are left after the full groups.
        int bitRemain = bitLength % BITS_PER_GROUP;

        // Each full 24-bit group gives 4 chars, and a partial tail adds 4 more including padding;
        // for example, 5 bytes are 40 bits, which is 1 group with 16 left over, so the output has
        // 8 chars.
        int charCount = (bitLength / BITS_PER_GROUP) * 4;
        if (bitRemain != 0) {
            charCount += QUARTER_GROUP_BITS; // 4
        }

        char[] ret = new char[charCount];
        int group = bitLength / BITS_PER_GROUP;

        int currentBit = 0;
        int cNext = 0;
        byte b1, b2, b3;
        byte b1low, b2low, b2high, b3high, b4high;

        for (int i = 0; i < group; i++) {
            b1 = binary[currentBit++];
            b2 = binary[currentBit++];
            b3 = binary[currentBit++];

            b2low = (byte) (b2 & 0x0f);
            b1low = (byte) (b1 & 0x03);
            // The bytes are signed, so >> copies the sign bit into the top bits. For a negative
            // byte the XOR clears those copies inside the low 8 bits, and the byte cast drops the
            // rest. For example, b2 = 0xF0 (-16) gives -16 >> 4 = -1, and XOR 0xF0 leaves 0x0F,
            // its top nibble.
            b2high = (byte) ((b2 & 0x80) == 0 ? b2 >> 4 : (b2 >> 4) ^ 0xf0);
            b3high = (byte) ((b3 & 0x80) == 0 ? b3 >> 6 : (b3 >> 6) ^ 0xfc);
            b4high = (byte) ((b1 & 0x80) == 0 ? b1 >> 2 : (b1 >> 2) ^ 0xc0);

            // The sextets are b1's top 6 bits, then b1's low 2 bits with b2's top 4, then b2's low
            // 4 bits with b3's top 2, then b3's low 6 bits. For example, "Man" (0x4D 0x61 0x6E)
            // gives 19, 22, 5 and 46, which encode as "TWFu".
            ret[cNext++] = ENCODE_TABLE[b4high];
            ret[cNext++] = ENCODE_TABLE[b2high | (b1low << 4)];
            ret[cNext++] = ENCODE_TABLE[(b2low << 2) | b3high];
            ret[cNext++] = ENCODE_TABLE[b3 & 0x3f];
        }

        // process last 1-2 bytes
        if (bitRemain == 8) {// 8
            // One leftover byte yields two chars: its top 6 bits, then its low 2 bits followed by
            // four zero bits, then "=="; "M" encodes as "TQ==".
            b1 = binary[currentBit];
            b1low = (byte) (b1 & 0x03);
            b4high = (byte) ((b1 & 0x80) == 0 ? b1 >> 2 : (b1 >> 2) ^ 0xc0);
            ret[cNext++] = ENCODE_TABLE[b4high];
            ret[cNext++] = ENCODE_TABLE[b1low << 4];
            ret[cNext++] = PAD_CHAR;
            ret[cNext] = PAD_CHAR;

        } else if (bitRemain == HALF_GROUP_BITS) { // 16
            // Two leftover bytes yield three chars, the last holding b2's low 4 bits followed by
            // two zero bits, then one '='; "Ma" encodes as "TWE=".
            b1 = binary[currentBit++];
            b2 = binary[currentBit];
            b2low = (byte) (b2 & 0x0f);
            b1low = (byte) (b1 & 0x03);
            b2high = (byte) ((b2 & 0x80) == 0 ? b2 >> 4 : (b2 >> 4) ^ 0xf0);
            b4high = (byte) ((b1 & 0x80) == 0 ? b1 >> 2 : (b1 >> 2) ^ 0xc0);
            ret[cNext++] = ENCODE_TABLE[b4high];
            ret[cNext++] = ENCODE_TABLE[b2high | (b1low << 4)];
            ret[cNext++] = ENCODE_TABLE[b2low << 2];
            ret[cNext] = PAD_CHAR;
        }

        return new String(ret);
    }

    /**
     * Decodes base64 data into
     * a byte array
     *
     * @param base64
     * @return the decoded byte array
     */
    public static byte[] decode(String base64) {
        if (base64 == null) {
            return null;
        }
        char[] chars = base64.toCharArray();
        // Whitespace is squeezed out in place, so only chars[0..length) is read after this point
        // and anything beyond it is leftover input.
        int length = removeWhitespace(chars);
        // A count that is not a multiple of four, such as "TWF", returns null.
        if (length % QUARTER_GROUP_BITS != 0) {
            return null;
        }
        int groupCount = length / QUARTER_GROUP_BITS;
        // Empty or whitespace-only input decodes to an empty array, not null.
        if (groupCount == 0) {
            return new byte[0];
        }
        // The array is sized for full groups and is cut down later if the last group carries
        // padding.
        byte[] ret = new byte[groupCount * 3];
        int currentPos = 0;
        int nextPos = 0;
        char c1, c2, c3, c4;
        byte b1, b2, b3, b4;
        int i = 0;
        // Every group but the last must be four alphabet chars, and '=' maps to -1, so padding
        // anywhere before the final group returns null.
        for (; i < groupCount - 1; i++) {
            c1 = chars[currentPos++];
            c2 = chars[currentPos++];
            c3 = chars[currentPos++];
            c4 = chars[currentPos++];
            if (!isValidBase64Char(c1)) {
                return null;
            }
            if (!isValidBase64Char(c2)) {
                return null;
            }
            if (!isValidBase64Char(c3)) {
                return null;
            }
            if (!isValidBase64Char(c4)) {
                return null;
            }
            b1 = DECODE_TABLE[c1];
            b2 = DECODE_TABLE[c2];
            b3 = DECODE_TABLE[c3];
            b4 = DECODE_TABLE[c4];

            // This is the inverse of encode: b1's 6 bits with b2's top 2, then b2's low 4 with
            // b3's top 4, then b3's low 2 with b4's 6; the byte cast drops bits shifted above bit
            // 7.
            ret[nextPos++] = (byte) ((b1 << 2) | (b2 >> 4));
            ret[nextPos++] = (byte) (((b2 & 0xf) << 4) | ((b3 >> 2) & 0xf));
            ret[nextPos++] = (byte) ((b3 << 6) | b4);
        }
        // The first two chars of the last group must be real alphabet chars in every form.
        c1 = chars[currentPos++];
        c2 = chars[currentPos++];
        if (!isValidBase64Char(c1)) {
            return null;
        }
        if (!isValidBase64Char(c2)) {
            return null;
        }
        b1 = DECODE_TABLE[c1];
        b2 = DECODE_TABLE[c2];
        // c3 and c4 decide which of the three accepted tail forms applies: no padding, "xx==" or
        // "xxx=".
        c3 = chars[currentPos++];
        c4 = chars[currentPos];
        // process last 1-2 bytes, and return the result
        if (isValidBase64Char(c3) && isValidBase64Char(c4)) {
            b3 = DECODE_TABLE[c3];
            b4 = DECODE_TABLE[c4];
            ret[nextPos++] = (byte) ((b1 << 2) | (b2 >> 4));
            ret[nextPos++] = (byte) (((b2 & 0xf) << 4) | ((b3 >> 2) & 0xf));
            ret[nextPos] = (byte) (b4 | (b3 << 6));
        } else if (isPadChar(c3) && isPadChar(c4)) {
            // tail is "xx==";
            if ((b2 & 0xf) != 0) { // last 4 bits should be zero
                return null;
            }
            // The result keeps the i full groups already decoded plus one byte, and nextPos equals
            // i * 3 here; "TQ==" gives i = 0 and the single byte 0x4D.
            byte[] tmp = new byte[i * 3 + 1];
            System.arraycopy(ret, 0, tmp, 0, i * 3);
            tmp[nextPos] = (byte) ((b1 << 2) | (b2 >> 4));
            return tmp;
        } else if (isValidBase64Char(c3) && isPadChar(c4)) {
            // tail is "xxx="
            b3 = DECODE_TABLE[c3];
            if ((b3 & 0x3) != 0) { // last 2 bits should be zero
                return null;
            }
            // The result keeps the full groups plus two bytes; "TWE=" gives 0x4D 0x61.
            byte[] tmp = new byte[i * 3 + 2];
            System.arraycopy(ret, 0, tmp, 0, i * 3);
            tmp[nextPos++] = (byte) ((b1 << 2) | (b2 >> 4));
            tmp[nextPos] = (byte) (((b2 & 0xf) << 4) | ((b3 >> 2) & 0xf));
            return tmp;
        } else {
            // an error, cause we have only 1 or 2 octets
            return null;
        }
        // This is reached only when the last group had no padding, so ret is returned at its full
        // groupCount * 3 length.
        return ret;
    }

    /**
     * Removes WhiteSpace from <code>chars</code>
     *
     * @param chars
     * @return the modified <code>chars</code> length
     */
    private static int removeWhitespace(char chars[]) {
        // Non-whitespace chars are moved to the front of the same array, overwriting the input;
        // "TW Fu\n" leaves "TWFu" at the front and returns 4.
        int newSize = 0;
        if (chars == null) {
            return newSize;
        }
        int len = chars.length;
        for (int i = 0; i < len; i++) {
            if (!isWhitespace(chars[i])) {
                chars[newSize++] = chars[i];
            }
        }
        return newSize;
    }

    /**
     * Determine white space
     *
     * @param ch
     * @return white space
     */
    private static boolean isWhitespace(char ch) {
        // Only these four chars count as whitespace; other spaces stay in and then fail the
        // alphabet check.
        return ch == ' ' || ch == '\r' || ch == '\n' || ch == '\t';
    }
}
