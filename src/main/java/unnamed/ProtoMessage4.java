/*
 * Message type that holds a status code and four text fields, with one shared default instance
 * created and registered with GeneratedMessage3 when the class loads. invokeMethod maps an
 * operation id to schema info, a new instance, a builder, the default instance or a parser.
 */
package unnamed;

public final class ProtoMessage4 extends GeneratedMessage3 {

    /**
     * Field getter method
     */
    public final int getStatus() {
        return status;
    }

    private int status;
    private String merchantName;
    private String merchantId;
    private String terminalId;
    private String message;
    private int bitField0;
    private static final ProtoMessage4 DEFAULT_INSTANCE;

    public ProtoMessage4() {
        super();
        // Text fields start empty, so a newly built message returns no null text.
        merchantName = "";
        merchantId = "";
        terminalId = "";
        message = "";
    }

    public final String getMessage() {
        return message;
    }


    public static ProtoMessage4 getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object invokeMethod(int method_id) {
        // Ids are shifted down by one, so id 3 selects the schema info and id 7 the parser; ids
        // outside 3 to 7 return null.
        switch (method_id - 1) {
            case 2:
                return new RawMessageInfo(
                        DEFAULT_INSTANCE,
                        "",
                        new Object[]{
                                "",
                                "",
                                "",
                                "",
                                "",
                                ""
                        });
            case 3:
                return new ProtoMessage4();
            case 4:
                return new MessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                return GeneratedMessage3.parserFor(ProtoMessage4.class);
            default:
                return null;
        }
    }

    static {
        // Static setup runs once at class load, before any read of DEFAULT_INSTANCE.
        ProtoMessage4 defaultInstance = new ProtoMessage4();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessage3.registerDefaultInstance(ProtoMessage4.class, defaultInstance);
    }
}
