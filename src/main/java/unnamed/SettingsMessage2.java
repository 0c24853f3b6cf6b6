/*
 * Message type that holds a type number, a name, a description and an enabled flag, with one
 * shared default instance registered with LiteMessage when the class loads. dynamicMethod answers
 * numbered operation requests with the memoized initialization flag, schema info, a new empty
 * instance, a wrapper or the default instance.
 */
package unnamed;

public final class SettingsMessage2 extends LiteMessage
        implements LiteMessageContract {
    public static SettingsMessage2 getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static final SettingsMessage2 DEFAULT_INSTANCE;
    /**
     * Starts at 2, which is neither value (0 or 1) that the flag update in dynamicMethod writes.
     */
    private byte memoizedIsInitialized = 2;
    private int bitField0_;

    private int type_;
    private String name_ = "";
    private String description_ = "";
    private boolean enabled_;

    // Maps the stored type value to its 1-based number, falling back to 1
    public final int getType() {
        int type = this.type_;
        int result;
        // Stored values 0 through 4 map to 1 through 5, so a type_ of 3 returns 4. Any other
        // value, such as 9, leaves result at 0 and returns 1.
        if (type != 0) {
            result = 2;
            if (type != 1) {
                if (type != 2) {
                    result = 4;
                    if (type != 3) {
                        if (type != 4) {
                            result = 0;
                        } else {
                            result = 5;
                        }
                    }
                } else {
                    result = 3;
                }
            }
        } else {
            result = 1;
        }
        if (result == 0) {
            return 1;
        }
        return result;
    }

    public final String getDescription() {
        return description_;
    }

    public final String getName() {
        return name_;
    }

    static {
        DEFAULT_INSTANCE = new SettingsMessage2();
        LiteMessage.registerDefaultInstance(SettingsMessage2.class, DEFAULT_INSTANCE);
    }

    @Override
    public final Object dynamicMethod(int op, LiteMessage arg) {
        // Operations are 1-based: op 1 reads the flag, op 3 builds the info, op 4 a new instance,
        // op 5 a wrapper and op 6 the default. Op 2 and unknown ops fall through to the code
        // below.
        switch (op - 1) {
            case 0:
                {
                    return memoizedIsInitialized;
                }
            case 2:
                {
                    Object[] args = {
                            "",
                            "",
                            "",
                            TypeVerifier.INSTANCE,
                            "",
                            ""
                    };
                    String s = "";
                    return
                            new RawMessageInfo(
                                    DEFAULT_INSTANCE,
                                    s,
                                    args);
                }
            case 3:
                {
                    return new SettingsMessage2();
                }
            case 4:
                {
                    return new MessageWrapper(DEFAULT_INSTANCE, (byte) 8);
                }
            case 5:
                {
                    return DEFAULT_INSTANCE;
                }
        }
        // Falling through stores 1 when arg is non-null and 0 when it is null, then returns null.
        memoizedIsInitialized = ((arg == null ? (byte) 0 : (byte) 1));
        return null;
    }
}
