/*
 * Parses dotted-decimal IPv4 text into four bytes, or returns null for any malformed input.
 */
package unnamed;

public abstract class Ipv4Parser {

    public static byte[] parseIpv4(String ip) {
        int partsFound = 0;
        for (int i = 0; i < ip.length(); ++i) {
            if (ip.charAt(i) == '.') {
                ++partsFound;
            }
        }
        // Exactly three dots are needed, so "1.2.3" and "1.2.3.4.5" return null before any digits
        // are read.
        if (++partsFound != 4) {
            return null;
        }
        byte[] bytes = new byte[4];
        int startIndex = 0;
        int i = 0;
        while (i < 4) {
            int endIndex = ip.indexOf('.', startIndex);
            if (endIndex == -1) {
                endIndex = ip.length();
            }
            try {
                bytes[i] = parseOctet(startIndex, endIndex, ip);
                startIndex = endIndex + 1;
                ++i;
            } catch (NumberFormatException ignored) {
                return null;
            }
        }
        return bytes;
    }

    /**
     * Rejects empty parts, parts longer than three characters, leading zeros ("01" fails, "0"
     * passes), non-digits and values over 255.
     */
    public static byte parseOctet(int startIndex, int endIndex, String ip) {
        int length = endIndex - startIndex;
        if (length <= 0 || length > 3) {
            throw new NumberFormatException();
        }
        if (length > 1 && ip.charAt(startIndex) == '0') {
            throw new NumberFormatException();
        }
        int num = 0;
        for (int i = startIndex; i < endIndex; ++i) {
            int d = digit(ip.charAt(i));
            if (d < 0) {
                throw new NumberFormatException();
            }
            num = num * 10 + d;
        }
        if (num > 255) {
            throw new NumberFormatException();
        }
        return (byte) num;
    }

    private static int digit(char c) {
        // Characters of 128 and above are refused, so only ASCII 0–9 count as digits.
        return c < 128 ? Character.digit(c, 10) : -1;
    }
}
