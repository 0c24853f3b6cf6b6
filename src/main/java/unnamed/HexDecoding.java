/*
 * Builds a 128-entry table from ASCII code to digit value, holding -1 for every character that is
 * neither a digit nor a letter.
 */
package unnamed;

import java.util.Arrays;

public abstract class HexDecoding {
    public static final byte[] HEX_VALUES;

    static {
        byte[] hexValues = new byte[128];
        Arrays.fill(hexValues, (byte) -1);
        for (int i = 0; i < 10; i++) {
            // ASCII '0' to '9' map to 0 to 9.
            hexValues[i + 48] = (byte) i;
        }
        for (int i2 = 0; i2 < 26; i2++) {
            // Upper- and lower-case letters share the values 10 to 35, so 'F' and 'f' both give
            // 15, and letters after F give values above 15.
            byte lower = (byte) (i2 + 10);
            hexValues[i2 + 65] = lower;
            hexValues[i2 + 97] = lower;
        }
        HEX_VALUES = hexValues;
    }
}
