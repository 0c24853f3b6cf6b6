/*
 * Message type with two string values, both empty by default, and one shared default instance that
 * is created and passed to jn7.h when the class loads.
 */
package unnamed;

public final class ValuePair extends jn7 implements dr7 {
    private static final ValuePair DEFAULT_INSTANCE;
    private int bitField0;
    private byte memoizedIsInitialized = 2;
    private String firstValue_ = "";
    private String secondValue_ = "";

    static {
        ValuePair valuePair = new ValuePair();
        DEFAULT_INSTANCE = valuePair;
        jn7.h(ValuePair.class, valuePair);
    }

    public static ValuePair getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public final String getFirstValue() {
        return this.firstValue_;
    }

    public final String getSecondValue() {
        return this.secondValue_;
    }

    @Override
    public final Object m(int i, jn7 message) {
        // Dispatches on i - 1: 0 returns the cached initialization byte, which is 2 until set; 2
        // returns schema info built over the default; 3 returns a new empty instance; 4 returns a
        // MessageWrapper over the default; 5 returns the default itself. Any other value, for
        // example i = 2, stores 0 when message is null and 1 otherwise, then returns null.
        int method = i - 1;
        if (method != 0) {
            if (method != 2) {
                if (method != 3) {
                    if (method != 4) {
                        if (method != 5) {
                            this.memoizedIsInitialized = message == null ? (byte) 0 : 1;
                            return null;
                        }
                        return DEFAULT_INSTANCE;
                    }
                    return new MessageWrapper(DEFAULT_INSTANCE, (byte) 7);
                }
                return new ValuePair();
            }
            Object[] fields = {"", "", ""};
            ValuePair valuePair = DEFAULT_INSTANCE;
            return new MessageSchemaInfo(valuePair, "", fields);
        }
        return Byte.valueOf(this.memoizedIsInitialized);
    }
}
