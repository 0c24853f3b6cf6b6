/*
 * Defines a message type with two string fields that start empty and an int bit field. The static
 * block creates one shared default instance and registers it with GeneratedMessage3. dynamicMethod
 * then answers the runtime's numbered requests from that instance.
 */
package unnamed;

public final class ConfigMessage extends GeneratedMessage3
         {
    private static final ConfigMessage DEFAULT_INSTANCE;
    private int bitField;
    private String label_ = "";
    private String value_ = "";

    static {
        ConfigMessage configMessage = new ConfigMessage();
        DEFAULT_INSTANCE = configMessage;
        GeneratedMessage3.registerDefaultInstance(ConfigMessage.class, configMessage);
    }

    @Override
    public final Object dynamicMethod(int i) {
        // The switch is on i - 1: i = 3 gives the schema info, 4 a new empty message, 5 a
        // SimpleWrapper around the default, 6 the default itself and 7
        // GeneratedMessage3.newDefault; any other i gives null.
        switch (i - 1) {
            case 2:
                return new MessageSchemaInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", ""});
            case 3:
                return new ConfigMessage();
            case 4:
                return new SimpleWrapper(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                return GeneratedMessage3.newDefault(ConfigMessage.class);
            default:
                return null;
        }
    }
}
