/*
 * Message class with a bit field, three millisecond values and a label, plus one shared default
 * instance made when the class loads. m takes a method index and returns an answer for it: a byte,
 * schema info, a new instance, a builder, or the shared default.
 */
package unnamed;

public final class ProtoDefaultInstance extends jn7 implements dr7
{
    private static final ProtoDefaultInstance DEFAULT_INSTANCE;
    
    private int bitField;
    private long startTimeMillis;
    private long endTimeMillis;
    private long durationMillis;
    private String label;
    
    public ProtoDefaultInstance() {
        // label starts as an empty string, not null.
        this.label = "";
    }
    
    // Dispatches on the message method index passed in by the base class.
    @Override
    public final Object m(final int n, final jn7 generatedMessageLite) {
        // The index is shifted by one. n=1 gives byte 1, n=3 gives schema info, n=4 a new
        // instance, n=5 a builder and n=6 the default instance. n=2 and every other value give
        // null.
        switch (n - 1) {
            default: {
                return null;
            }
            case 0: {
                return (byte)1;
            }
            case 2: {
                final Object[] array = { "", "", "", "", "" };
                final ProtoDefaultInstance defaultInstance = ProtoDefaultInstance.DEFAULT_INSTANCE;
                return new MessageSchemaInfo(defaultInstance, "", array);
            }
            case 3: {
                return new ProtoDefaultInstance();
            }
            case 4: {
                return new ProtoBuilderWrapper(ProtoDefaultInstance.DEFAULT_INSTANCE);
            }
            case 5: {
                return ProtoDefaultInstance.DEFAULT_INSTANCE;
            }
        }
    }
    
    static {
        // The default is assigned here before m can return it, and is then passed to h along with
        // the class.
        h(ProtoDefaultInstance.class, (DEFAULT_INSTANCE = new ProtoDefaultInstance()));
    }
}
