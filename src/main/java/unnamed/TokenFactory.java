/*
 * Creates BinaryHeader values, flagging a name as a pseudo-header when it starts with ':', as in
 * ':path'.
 */
package unnamed;

import java.nio.charset.Charset;
import java.util.BitSet;

public abstract class TokenFactory {
    // 字符集
    public static final Charset ASCII = Charset.forName("US-ASCII");

    // 默认规则实现
    public static final ValueRule defaultRule = HttpRequest.DEFAULT_RULE;

    public static BinaryHeader create(String name, ValueMarshaller marshaller) {
        boolean pseudoHeader;
        // The isEmpty check keeps charAt from throwing on an empty name, which is treated as an
        // ordinary header.
        if (!name.isEmpty() && name.charAt(0) == ':') {
            pseudoHeader = true;
        } else {
            pseudoHeader = false;
        }

        BitSet validChars = HeaderFlags.VALID_CHARS;
        return new BinaryHeader(name, pseudoHeader, marshaller);
    }

}
