/*
 * Message class with two string fields, both empty by default, and one default instance created
 * and registered when the class loads.
 */
package unnamed;

public final class ProtoMessage3 extends GeneratedMessage3 {
    private int bitField;
    @Override
    public final Object dynamicMethod(final int t1) {
        // The requested code has one subtracted before dispatch: 3 yields the RawMessageInfo
        // schema, 4 a new instance, 5 a SimpleWrapper around the default, 6 the default instance
        // itself, and 7 a parser. Any other code gives null.
        switch (t1 - 1) {
            case 2:
                return new RawMessageInfo(
                        defaultInstance,
                        "",

                        new Object[] {
                                "",
                                "",
                                ""}
                );
            case 3:
                return new ProtoMessage3();
            case 4:
                return new SimpleWrapper(defaultInstance);
            case 5:
                return defaultInstance;
            case 6:
                return GeneratedMessage3.newParser(
                        ProtoMessage3.class
                );
        }

        return null;
    }

    private static final ProtoMessage3 defaultInstance;
    static {
        defaultInstance = new ProtoMessage3();
        GeneratedMessage3.registerDefaultInstance(
                ProtoMessage3.class,
                defaultInstance
        );
    }

    public ProtoMessage3() {
        super();
    }
    private String descriptionText_ = "";
    private String subtitle_ = "";

    public String getDescriptionText() {
        return descriptionText_;
    }
}
