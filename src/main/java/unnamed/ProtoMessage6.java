/*
 * Lite protobuf message class whose single shared default instance is created and registered in
 * the static block; dynamicMethod answers the framework's numbered requests for the memoized init
 * flag, schema info, a new instance, a builder or that default.
 */
package unnamed;

public final class ProtoMessage6 extends GeneratedMessageLite implements MessageLiteOrBuilder {
    private static final ProtoMessage6 defaultInstance;
    private int bitField;
    private UnknownFieldSet unknownFields;
    /**
     * Starts at 2, distinct from the 0 and 1 that dynamicMethod stores.
     */
    private byte memoizedInitialized = (byte) 2;
    private ProtoList stringList = EmptyProtoList.INSTANCE;
    private MarkerContract intList = EmptyIntList.INSTANCE;
    private boolean flagEnabled = true;
    private String title = "";
    private String description = "";

    static {
        ProtoMessage6 protoMessage = new ProtoMessage6();
        defaultInstance = protoMessage;
        GeneratedMessageLite.registerDefaultInstance(ProtoMessage6.class, protoMessage);
    }

    // Dispatches the message operation selected by method.
    @Override
    public final Object dynamicMethod(int method, GeneratedMessageLite arg) {
        byte b;
        // Shifted by one, so method 1 reads the flag and method 2 sets it to 1 when arg is
        // non-null, else 0; unknown methods set it the same way.
        switch (method - 1) {
            case 0:
                return Byte.valueOf(this.memoizedInitialized);
            case 1:
                b = arg != null ? (byte) 1 : (byte) 0;
                this.memoizedInitialized = b;
                return null;
            case 2:
                Object[] objectArr = {"", "", "", "", "", "", ""};
                return new MessageSchemaInfo(defaultInstance, "", objectArr);
            case 3:
                return new ProtoMessage6();
            case 4:
                return new ProtoBuilderWrapper(defaultInstance);
            case 5:
                return defaultInstance;
            default:
                b = arg != null ? (byte) 1 : (byte) 0;
                this.memoizedInitialized = b;
                return null;
        }
    }
}
