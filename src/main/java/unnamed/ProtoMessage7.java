/*
 * A generated protobuf message with one list field, whose runtime operations go through
 * dynamicMethod. The static block creates and registers the default instance when the class loads,
 * and the message info and builder wrapper are built from that instance.
 */
package unnamed;

/**
 * protobuf message
 */
public final class ProtoMessage7 extends GeneratedMessage3
{
    private static final ProtoMessage7 DEFAULT_INSTANCE;
    /**
     * Starts as the shared empty list, so new messages allocate no list until the field is set.
     */
    private ProtoList fields = ProtoLists.EMPTY;

    @Override
    public final Object dynamicMethod(int map)
    {
        // Cases match map values 3 through 7; for example map 4 lands on case 3 and returns a new
        // message, while other values return null.
        switch (map - 1) {
            case 2:
                Object[] fieldInfo = {""};
                return new RawMessageInfo(DEFAULT_INSTANCE, "", fieldInfo);
            case 3:
                return new ProtoMessage7();
            case 4:
                return new SimpleWrapper(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                Class class_ = ProtoMessage7.class;
                return GeneratedMessage3.getDefaultInstance(class_);
        }
        return null;
    }

    static {
        // Registration must run before the runtime asks for the default instance, so it happens at
        // class load.
        var defaultInstance = new ProtoMessage7();
        DEFAULT_INSTANCE = defaultInstance;
        Class pojoClass = ProtoMessage7.class;
        ProtoMessage7.registerDefaultInstance(pojoClass, defaultInstance);
    }

}
