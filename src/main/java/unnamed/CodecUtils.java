/*
 * Static helpers: one turns a single hex character into its value from 0 to 15, and the other
 * copies a Request2 with credentials rebuilt from its header's name and value.
 */
package unnamed;

public abstract class CodecUtils {

    public static final int hexDigitValue(char c) {
        if ('0' <= c && c < ':') {
            return c - '0';
        }
        if ('a' <= c && c < 'g') {
            // 'W' is 'a' minus 10, so 'a' maps to 10 and 'f' to 15. Likewise '7' is 'A' minus 10
            // for upper case.
            return c - 'W';
        }
        if ('A' <= c && c < 'G') {
            return c - '7';
        }
        throw new IllegalArgumentException("Unexpected hex digit: " + c);
    }

    public static final Request2 rebuildWithIdentity(Request2 credentials) {
        // getClass() serves as the null check here: a null request throws NullPointerException
        // before toBuilder runs.
        credentials.getClass();
        Exchange2 builder = credentials.toBuilder();
        builder.credentials =
            new Credentials(credentials.header.getName(), credentials.header.getValue());
        return builder.build();
    }
}
