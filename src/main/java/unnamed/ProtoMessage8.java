/*
 * Protocol buffer lite message whose single default instance is built and registered with the
 * runtime when the class loads. dynamicMethod answers the runtime's numbered requests.
 */
package unnamed;

public final class ProtoMessage8 extends GeneratedMessageLite implements MessageLiteOrBuilder {
    private static final ProtoMessage8 DEFAULT_INSTANCE;
    private Object value;
    private int bitField0_ = 0;

    static {
        ProtoMessage8 defaultInstance = new ProtoMessage8();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(ProtoMessage8.class, defaultInstance);
    }

    @Override
    public final Object dynamicMethod(int i, GeneratedMessageLite generatedMessageLite) {
        // The argument is shifted down by one: 1 returns the byte 1, 3 the schema info, 4 a new
        // instance, 5 a builder over the default instance, and 6 the default instance. 2 and any
        // other value return null.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return new MessageSchemaInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", AlternativeMessage.class, OptionMessage.class, ChoiceMessage.class});
            case 3:
                return new ProtoMessage8();
            case 4:
                return new ProtoBuilderWrapper(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }
}
