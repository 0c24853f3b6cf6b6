/*
 * A message record that registers one shared default instance when the class loads. It answers
 * schema, construction and default-instance requests through one integer-keyed dispatch method.
 * The private fields hold the record's state, and bitField0_ sits alongside them.
 */
package unnamed;

public final class GeneratedMessageRecord extends LiteMessage implements LiteMessageOrBuilder {
    private static final GeneratedMessageRecord DEFAULT_INSTANCE = new GeneratedMessageRecord();
    private boolean active;
    private int count;
    private int limit;
    private int offset;
    private int size;
    private int version;
    private int bitField0_;
    private boolean enabled_ = true;
    private String label_ = "";
    private String description_ = "";

    static {
        // Runs once at class initialization; static initializers run in order, so DEFAULT_INSTANCE
        // is already built when it is registered.
        LiteMessage.registerDefault(GeneratedMessageRecord.class, DEFAULT_INSTANCE);
    }

    @Override
    public final Object dispatch(int i, LiteMessage liteMessage) {
        // The selector is shifted down by one: i=1 returns the byte 1, i=3 the schema info, i=4 a
        // new empty record, i=5 a wrapper, i=6 the shared default, and any other value (for
        // example 2) returns null.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return new MessageSchemaInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", "", FieldType3.COUNT_VERIFIER, "", "", FieldType3.LIMIT_VERIFIER, "", FieldType3.OFFSET_VERIFIER, "", FieldType3.OFFSET_VERIFIER, "", FieldType3.OFFSET_VERIFIER, "", ""});
            case 3:
                return new GeneratedMessageRecord();
            case 4:
                return new MessageWrapper(DEFAULT_INSTANCE, (byte) 26);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }
}
