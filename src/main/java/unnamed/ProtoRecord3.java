/*
 * Declares a message type with two int fields and a byte-sequence field, sharing one default
 * instance that is registered with BaseLiteMessage when the class loads.
 */
package unnamed;

public final class ProtoRecord3 extends BaseLiteMessage implements LiteMessageContract {
    private int count_;

    private int flags_;
    private static final ProtoRecord3 DEFAULT_INSTANCE;
    /**
     * New records share the empty sequence until bytes are set.
     */
    private ByteSequence bytes_ = ByteSequence.EMPTY;

    static {
        ProtoRecord3 protoRecord3 = new ProtoRecord3();
        DEFAULT_INSTANCE = protoRecord3;
        BaseLiteMessage.registerDefaultInstance(ProtoRecord3.class, protoRecord3);
    }

    @Override
    public final Object dynamicMethod(int method, BaseLiteMessage message) {
        // Request 1 returns the byte 1, 3 schema info with a three-entry array, 4 a new record, 5
        // a wrapper of the default, and 6 the default itself; every other number, 2 and 7
        // included, returns null.
        int index = method - 1;
        if (index != 0) {
            if (index != 2) {
                if (index != 3) {
                    if (index != 4) {
                        if (index != 5) {
                            return null;
                        }
                        return DEFAULT_INSTANCE;
                    }
                    return new MessageWrapper(DEFAULT_INSTANCE, (byte) 2);
                }
                return new ProtoRecord3();
            }
            Object[] objArr = {"", "", ""};
            ProtoRecord3 protoRecord3 = DEFAULT_INSTANCE;
            return new MessageSchemaInfo(protoRecord3, "", objArr);
        }
        return (byte) 1;
    }
}
