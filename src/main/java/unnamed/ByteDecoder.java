package unnamed;

public interface ByteDecoder {
    /**
     * Decodes the first {@code length} bytes of {@code b} and collects every result.
     *
     * @param id not used by the default implementation
     * @param b a byte array
     * @param length a length
     * @return the collected results
     */
    default ParsedSubtitle decode(int id, byte[] b, int length) {
        // Always reads from offset 0 with default options, collecting results in the order feed
        // delivers them.
        final ListBuilder builder = ListFactory.builder();
        this.feed(b, 0, length, ParseOptions.DEFAULT,
                new ActionDispatcher2(builder, (byte) 9));
        return new TimedCueSubtitle(builder.build());
    }

    default void reset() {}

    /**
     * Feeds {@code length} bytes of {@code data}, starting at {@code offset}, and passes each result to {@code consumer}.
     */
    void feed(byte[] data, int offset, int length, ParseOptions options, Acceptor consumer);

    int getLength();
}
