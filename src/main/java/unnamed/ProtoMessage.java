/*
 * Defines a lite message type with three private value slots. A static block registers one shared
 * default instance with LiteMessage when the class loads. LiteMessage then calls dispatch with a
 * numbered operation to get the schema info, a new instance, a wrapper or that default.
 */
package unnamed;

public final class ProtoMessage extends LiteMessage implements ProtoMessageOrBuilder {
    private static final ProtoMessage DEFAULT_INSTANCE = new ProtoMessage();
    private int bitField0;
    private int intValue;
    private long longValue;

    static {
        LiteMessage.registerDefault(ProtoMessage.class, ProtoMessage.DEFAULT_INSTANCE);
    }

    @Override
    public final Object dispatch(int method, LiteMessage arg0) {
        // method ids start at 1
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] objects = {"", "", ValueVerifiers.VERIFIER, ""};
                return new MessageSchemaInfo(ProtoMessage.DEFAULT_INSTANCE, "", objects);
            case 3:
                return new ProtoMessage();
            case 4:
                return new MessageWrapper(ProtoMessage.DEFAULT_INSTANCE, (byte) 23);
            case 5:
                return ProtoMessage.DEFAULT_INSTANCE;
            default:
                return null;
        }
    }
}
