package unnamed;

import java.nio.charset.Charset;

/**
 * Constant definitions for standard {@link Charset} instances, which are
 * guaranteed to be supported by all Java platform implementations.
 */
public abstract class Charsets

{
    public static volatile Charset fallbackCharset;

    public static volatile Charset defaultCharset;

    /** UTF-8: eight-bit UCS Transformation Format. */
    public static final Charset UTF_8 = Charset.forName("UTF-8");

    static {
        // UTF-16 is looked up but not kept.
        Charset.forName("UTF-16");
    }

    /**
     * UTF-16 encoded Unicode, big-endian byte order (no byte order mark).
     */
    public static final Charset UTF_16BE = Charset.forName("UTF-16BE");

    /** UTF-16 encoded Unicode, little-endian byte order (no byte order mark). */
    public static final Charset UTF_16LE = Charset.forName("UTF-16LE");
    /** US-ASCII: all US-ASCII characters in the Unicode character set (the Basic Latin block; Unicode code point range: <code>\\u0000</code>-<code>\\u007F</code>). */
    public static final Charset US_ASCII = Charset.forName("US-ASCII");

    static {
        // ISO-8859-1 is looked up but not kept.
        Charset.forName("ISO-8859-1");
    }
}
