/*
 * A lite message with three optional sub-entries, whose presence bits live in bitField. One
 * default instance is built in the static block, handed to GeneratedMessageLite.h, and reused as
 * the base for builders and by m.
 */
package unnamed;

public final class SettingsMessage3 extends GeneratedMessageLite implements MessageLiteOrBuilder {
    private int bitField;
    private SettingsEntry settings;
    private LimitsEntry limits;
    private OptionsEntry options;
    private static final SettingsMessage3 DEFAULT_INSTANCE;

    static {
        SettingsMessage3 instance = new SettingsMessage3();
        DEFAULT_INSTANCE = instance;
        GeneratedMessageLite.h(SettingsMessage3.class, instance);
    }

    public static SettingsMessage3Builder newBuilder() {
        return (SettingsMessage3Builder) SettingsMessage3.DEFAULT_INSTANCE.d();
    }

    /**
     * The setters are static and take the target message explicitly; settings sets bit 1 and
     * limits sets bit 2.
     */
    public static void setSettings(SettingsMessage3 perm, SettingsEntry value) {
        perm.settings = value;
        perm.bitField |= 1;
    }

    public static void setLimits(SettingsMessage3 perm, LimitsEntry value) {
        perm.limits = value;
        perm.bitField |= 2;
    }

    @Override
    public final Object m(int method, GeneratedMessageLite other) {
        // After the decrement, a method value of 1 returns the byte 1, 3 returns schema info, 4 a
        // new empty message, 5 a new builder and 6 the default instance; any other value gives
        // null. For example, 2 becomes 1, matches no case and yields null.
        method -= 1;
        if(method != 0) {
            if(method != 2) {
                SettingsMessage3 message = null;
                switch(method) {
                    case 3: {
                        message = new SettingsMessage3();
                        return message;
                    }
                    case 4: {
                        return new SettingsMessage3Builder(SettingsMessage3.DEFAULT_INSTANCE);
                    }
                    case 5: {
                        return SettingsMessage3.DEFAULT_INSTANCE;
                    }
                }
            }
            else {
                return new MessageSchemaInfo(SettingsMessage3.DEFAULT_INSTANCE, "", new Object[]{"", "", "", ""});
            }
            return null;
        }
        return Byte.valueOf((byte) 1);
    }
}
