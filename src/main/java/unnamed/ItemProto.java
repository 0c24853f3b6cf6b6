/*
 * Message type with a name string and a detail sub-message, whose m method answers generic
 * requests by number.
 */
package unnamed;

public final class ItemProto extends GeneratedMessageLite implements MessageLiteOrBuilder {
    private static final ItemProto DEFAULT_INSTANCE = new ItemProto();
    private int bitField0_;
    private DetailProto detail_;
    private String name_ = "";

    static {
        GeneratedMessageLite.h(ItemProto.class, DEFAULT_INSTANCE);
    }

    // The operation index is shifted down by one before dispatching.
    @Override
    public final Object m(int method, GeneratedMessageLite arg) {
        // Example: method 4 becomes case 3 and returns a new ItemProto; method 6 returns the
        // shared default instance; method 2 and any value other than 1 and 3 to 6 return null.
        switch (method - 1) {
            case 0:
                return Byte.valueOf((byte) (1));
            case 2:
                return new RawMessageInfo(DEFAULT_INSTANCE, "", new Object[]{
                        "",
                        "",
                        ""
                });
            case 3:
                return new ItemProto();
            case 4:
                return new ProtoBuilderWrapper(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
        }
        return null;
    }
}
