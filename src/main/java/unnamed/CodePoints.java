/*
 * Helpers for UTF-16 surrogate arithmetic and for mapping flag letters to bit masks. flagForChar
 * and toFlagString share one letter-to-bit table, so letters parsed into a mask print back in a
 * fixed order.
 */
package unnamed;

public abstract class CodePoints {
    public static final boolean isHighSurrogate(int c) {
        // True for 0xD800 through 0xDBFF, because the mask keeps the top six bits of the low 16.
        return (c & 0xFC00) == 55296;
    }

    public static final int toCodePoint(int high, int low) {
        // Shift binds looser than subtraction, so this is ((high - 0xD800) << 10) + 0x10000 + (low
        // - 0xDC00); 0xD83D with 0xDE00 gives 0x1F600.
        return (high - 55296 << 10) + 65536 + low - 56320;
    }

    /**
     * Unknown characters give 0, so OR-ing the results over a string ignores them.
     */
    public static final int flagForChar(int ch) {
        if (ch == 44) {
            return 1024;
        }
        if (ch == 70) {
            return 256;
        }
        if (ch == 72) {
            return 128;
        }
        if (ch == 88) {
            return 512;
        }
        if (ch == 105) {
            return 2;
        }
        if (ch == 109) {
            return 8;
        }
        if (ch == 115) {
            return 4;
        }
        if (ch == 117) {
            return 32;
        }
        if (ch == 119) {
            return 64;
        }
        if (ch == 120) {
            return 16;
        }
        return 0;
    }

    public static final String toChars(int codePoint) {
        // Only meaningful for code points of 0x10000 and up; 0x1F600 splits into 0xD83D and
        // 0xDE00.
        int offset = codePoint - 65536;
        char[] chars = {(char) ((offset >> 10) + 55296), (char) ((offset & 1023) + 56320)};
        return new String(chars);
    }

    public static final String toFlagString(int flags) {
        // Letters come out in this fixed order whatever order they were parsed in, so flags 2 | 8
        // print as "im".
        StringBuilder sb = new StringBuilder(9);
        if ((flags & 256) != 0) {
            sb.append('F');
        }
        if ((flags & 128) != 0) {
            sb.append('H');
        }
        if ((flags & 512) != 0) {
            sb.append('X');
        }
        if ((flags & 2) != 0) {
            sb.append('i');
        }
        if ((flags & 8) != 0) {
            sb.append('m');
        }
        if ((flags & 4) != 0) {
            sb.append('s');
        }
        if ((flags & 32) != 0) {
            sb.append('u');
        }
        if ((flags & 64) != 0) {
            sb.append('w');
        }
        if ((flags & 16) != 0) {
            sb.append('x');
        }
        if ((flags & 1024) != 0) {
            sb.append(',');
        }
        String result = sb.toString();
        // Interning lets equal flag sets share one String instance.
        return result.intern();
    }
}
