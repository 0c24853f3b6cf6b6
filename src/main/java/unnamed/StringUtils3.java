/*
 * Offers a shared default TaggedHolder2, a settable shared spec, a blank-string check and a
 * null-terminated byte encoding of strings.
 */
package unnamed;

public abstract class StringUtils3 {

    public static final TaggedHolder2 DEFAULT = new TaggedHolder2(null, null, null, (byte) 17, false);

    public static TaggedHolder2 sharedSpec;

    public static boolean isNotBlank(String str) {
        return str != null && !str.trim().isEmpty();
    }

    /**
     * An empty string gives a single zero byte; the array always has one more byte than the string
     * has characters.
     */
    public static byte[] toNullTerminatedBytes(String s) {
        // Copies the first length() encoded bytes, leaving a trailing zero byte.
        byte[] chars = new byte[s.length() + 1];
        System.arraycopy(s.getBytes(CharsetHolder.ENCODING), 0, chars, 0, s.length());

        return chars;
    }
}
