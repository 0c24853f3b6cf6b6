/*
 * Message class whose instance built in the static block is registered with jn7.h as the default.
 * m answers requests by code: 1 gives byte 1, 3 schema info, 4 a new empty instance, 5 a y28
 * wrapping the default, and 6 the default itself; any other code gives null.
 */
package unnamed;

public final class SettingsProto2 extends jn7 implements dr7 {

    private static final SettingsProto2 DEFAULT_INSTANCE;

    static {
        SettingsProto2 settingsProto2 = new SettingsProto2();
        DEFAULT_INSTANCE = settingsProto2;
        jn7.h(SettingsProto2.class, settingsProto2);
    }

    private ConfigProto settings;
    private int bitField;

    public SettingsProto2() {
    }

    @Override
    public final Object m(int methodToInvoke, jn7 arg) {
        switch (methodToInvoke) {
            case 1:
                return (byte) 1;
            case 3:
                Object[] jsData = new Object[2];
                jsData[0] = "";
                jsData[1] = "";
                return new MessageSchemaInfo(SettingsProto2.DEFAULT_INSTANCE, "", jsData);
            case 4:
                return new SettingsProto2();
            case 5:
                return new y28(SettingsProto2.DEFAULT_INSTANCE);
            case 6:
                return SettingsProto2.DEFAULT_INSTANCE;
            default:
                return null;
        }
    }
}
