/*
 * Message type with five int fields whose default instance is registered with LiteMessage at class
 * load, so the runtime can reach it and call dynamicMethod.
 */
package unnamed;

public final class ModeMessage extends LiteMessage implements ComplexComplexFixed64ZigzagWrapperOrBuilder {
    private static final ModeMessage DEFAULT_INSTANCE = new ModeMessage();
    private int mode_;
    private int requiredDouble_;
    private int requiredFloat_;
    private int requiredInt_;
    private int status_ = 2;

    static {
        LiteMessage.registerDefaultInstance(ModeMessage.class, DEFAULT_INSTANCE);
    }

    @Override
    public final Object dynamicMethod(int methodToInvoke, LiteMessage arg) {
        // Requests count from 1: 1 gives the initialized flag 1, 3 the schema info, 4 a new
        // message, 5 a MessageWrapper over the default, and 6 the default; 2 and any other number
        // give null.
        switch (methodToInvoke - 1) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                return new MessageSchemaInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", FieldType3.DEFAULT_TYPE, "", "", ""});
            case 3:
                return new ModeMessage();
            case 4:
                return new MessageWrapper(DEFAULT_INSTANCE, (byte) 20);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }
}
