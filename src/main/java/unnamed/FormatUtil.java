/*
 * Text helpers for a format-string syntax in which '%%' is a literal percent sign and '%n' is a
 * line break. One helper copies text with those two escapes resolved. The other finds the next '%'
 * that starts any other specifier.
 */
package unnamed;

public abstract class FormatUtil {

    public static final String LINE_SEPARATOR;

    static {
        String property;
        try {
            property = System.getProperty("line.separator");
            if (!property.matches("")) {
                property = "\n";
            }
        } catch (SecurityException unused) {
            property = "\n";
        }
        LINE_SEPARATOR = property;
    }

    /**
     * Appends str[i, i2) to sb, turning "%%" into "%" and "%n" into the line separator.
     */
    public static void appendUnescaped(int i, int i2, String str, StringBuilder sb) {
        int i4 = i;
        int i5 = i4;
        // Example: "a%%b%nc" over its full range appends "a%b", then the separator, then "c". A
        // '%' followed by any other character is copied unchanged, and a lone '%' at the end is
        // copied by the final append.
        while (i4 < i2) {
            int i6 = i4 + 1;
            if (str.charAt(i4) == '%') {
                if (i6 == i2) {
                    break;
                }
                char next = str.charAt(i6);
                if (next == '%') {
                    sb.append(str, i5, i6);
                    i5 = i4 + 2;
                    i4 = i5;
                    continue;
                }
                if (next == 'n') {
                    sb.append(str, i5, i4);
                    sb.append(LINE_SEPARATOR);
                    i5 = i4 + 2;
                    i4 = i5;
                    continue;
                }
            }
            i4 = i6;
        }
        if (i5 < i2) {
            sb.append(str, i5, i2);
        }
    }

    /**
     * Returns the index of the next '%' that starts a format specifier, or -1 if there is none.
     */
    public static int nextFormatSpecifier(int i, String str) {
        // Example: in "50%% of %s" the escape at index 2 is skipped and 8 is returned. A '%' as
        // the last character throws DomFault instead.
        while (i < str.length()) {
            int i2 = i + 1;
            if (str.charAt(i) == '%') {
                if (i2 >= str.length()) {
                    throw new DomFault(DomFault.formatMessage("trailing unquoted '%' character", i, -1, str), (byte) 28);
                }
                char next = str.charAt(i2);
                if (next != '%' && next != 'n') {
                    return i;
                }
                i += 2;
            } else {
                i = i2;
            }
        }
        return -1;
    }
}
