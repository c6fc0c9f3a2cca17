/*
 * Converts bytes to uppercase hex digits, optionally putting a dash between groups of groupLength
 * bytes.
 */
package unnamed;

public class HexEncoder {

    public static final char[] HEX_DIGITS = new char[] {
            '0', '1', '2', '3', '4', '5', '6', '7',
            '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'
    };


    public static String toHex(byte[] data) {
        return toHexGrouped(data, 0);
    }

    /**
     * Output length is two digits per byte plus one separator between adjacent groups, e.g. 5 bytes with
     * groupLength 2 gives 10 + 2 = 12 chars.
     */
    public static String toHexGrouped(byte[] data, int groupLength) {
        int dataLen = data.length;
        char[] out = new char[dataLen * 2
                + (groupLength > 0 ? (dataLen - 1) / groupLength : 0)];
        for (int i = 0, j = 0; i < dataLen; ++i) {
            if (groupLength > 0) {
                // The j > 0 test stops a dash from appearing before the first group.
                if (i % groupLength == 0 && j > 0) {
                    out[j++] = '-';
                }
            }
            // Masking before the unsigned shift drops the sign bits of a negative byte, so the
            // byte 0xAB gives the digits A and B.
            out[j++] = HEX_DIGITS[(0xf0 & data[i]) >>> 4];
            out[j++] = HEX_DIGITS[0x0f & data[i]];
        }
        return new String(out);
    }
}
