/*
 * Protocol-buffer-lite style message with a single default instance registered when the class
 * loads. dynamicMethod answers the runtime's requests, which arrive as a 1-based method code.
 */
package unnamed;

public final class GeneratedMessage2 extends GeneratedMessageLite implements MessageLiteOrBuilder {
    private static final GeneratedMessage2 DEFAULT_INSTANCE;
    private int bitField0;
    private int value;

    static {
        // The default instance has to be registered before anything looks it up by class, which is
        // why the registration happens in the static initializer.
        GeneratedMessage2 messageLite = new GeneratedMessage2();
        DEFAULT_INSTANCE = messageLite;
        GeneratedMessageLite.registerDefaultInstance(GeneratedMessage2.class, messageLite);
    }

    @Override
    public final Object dynamicMethod(int method, GeneratedMessageLite arg) {
        // Codes are 1-based: 1 gives byte 1 (initialized), 3 gives the schema info, 4 a fresh
        // instance, 5 a wrapper around the default and 6 the default itself. Code 2 and any other
        // code give null.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 1:
            default:
                return null;
            case 2:
                Object[] objects = {"", ""};
                GeneratedMessage2 messageLite = DEFAULT_INSTANCE;
                return new MessageSchemaInfo(messageLite, "", objects);
            case 3:
                return new GeneratedMessage2();
            case 4:
                return new MessageWrapper(DEFAULT_INSTANCE, (byte) 29);
            case 5:
                return DEFAULT_INSTANCE;
        }
    }
}
