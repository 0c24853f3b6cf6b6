/*
 * Protocol-buffer message with three enum-like integer fields and a presence bit field.
 * dispatchMethod returns the schema info, new instances, a builder wrapper or the shared default
 * instance, selected by an operation code. The getters turn the stored numbers into 1-based values
 * with a fallback.
 */
package unnamed;

public final class ProtoConfig extends GeneratedMessage3 {
    private static final ProtoConfig DEFAULT_INSTANCE;
    private int bitField;
    private int kind;
    private int mode;
    private int option;

    static {
        // The default instance is created and registered once, when the class is loaded.
        ProtoConfig protoConfig = new ProtoConfig();
        DEFAULT_INSTANCE = protoConfig;
        GeneratedMessage3.registerDefaultInstance(ProtoConfig.class, protoConfig);
    }

    @Override
    public final Object dispatchMethod(int i) {
        // The operation code is shifted down by one before matching, so code 3 returns the
        // RawMessageInfo and code 6 the parser instance. Codes 1, 2 and any unknown code return
        // null.
        switch (i - 1) {
            case 2:
                Object[] objArr = {"", "", ProtoFieldType.KIND_VERIFIER, "", ProtoFieldType.MODE_VERIFIER, "", ProtoFieldType.OPTION_VERIFIER};
                ProtoConfig defaultInstance = ProtoConfig.DEFAULT_INSTANCE;
                return new RawMessageInfo(defaultInstance, "", objArr);
            case 3:
                return new ProtoConfig();
            case 4:
                return new SimpleWrapper(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                return GeneratedMessage3.newDefaultInstance(ProtoConfig.class);
            default:
                return null;
        }
    }

    /**
     * A decoded value of 0 is reported as 1. Other decoded values are returned unchanged.
     */
    public final int getKind() {
        int decodeValue = ContextElementHelper.decodeValue(this.kind);
        if (decodeValue == 0) {
            return 1;
        }
        return decodeValue;
    }

    public final int getMode() {
        int i = 2;
        // Raw values 0, 1 and 2 map to 1, 2 and 3. Any other raw value, such as 7, first maps to 0
        // and is then reported as 1.
        switch (this.mode) {
            case 0:
                i = 1;
                break;
            case 1:
                break;
            case 2:
                i = 3;
                break;
            default:
                i = 0;
                break;
        }
        if (i == 0) {
            return 1;
        }
        return i;
    }
}
