package unnamed;

public final class ThrowHelper2 implements ExtractorProvider {
    public static void throwFormatted(String format, Object[] args) {
        throw new FormatException2(format, args);
    }

    public static void throwUnsupported() {
        throw new FormatException2();
    }

    public static void throwChecked(String message) throws DecodeException {
        throw new DecodeException(message);
    }

    public static void throwIllegalArgument(String message) {
        throw new IllegalArgumentException(message);
    }

    /**
     * The length goes into the message. For example, 3000000000 exceeds Integer.MAX_VALUE,
     * 2147483647.
     */
    public static void throwLengthOverflow(long length) {
        String message = "UTF-8 length does not fit in int: " + length;
        throw new IllegalArgumentException(message);
    }

    @Override
    public Extractor[] getExtensions() {
        // A new extractor array is built on each call.
        return new Extractor[]{new ExtractorM()};
    }
}
