/*
 * Message record that builds one shared default instance when the class loads, registers it with
 * ProtoBase and hands it out from dispatch.
 */
package unnamed;

public final class ProtoRecord2 extends ProtoBase implements Marker {
    private static final ProtoRecord2 DEFAULT_INSTANCE;
    private int bitField0_;
    private int bits_;
    private int count_;
    private int flags_;
    private IntValues items_;
    private String label_;
    private int level_;
    private String name_;
    private NestedRecord typeInfo_;
    private MessageList entries_;
    private int index_;

    static {
        ProtoRecord2 protoRecord = new ProtoRecord2();
        DEFAULT_INSTANCE = protoRecord;
        ProtoBase.registerDefaultInstance(ProtoRecord2.class, protoRecord);
    }

    /**
     * New instances start with empty list and string fields and an index of -1. The other ints and
     * typeInfo_ keep their defaults of zero and null.
     */
    public ProtoRecord2() {
        this.entries_ = ImmutableMessageList.EMPTY;
        this.index_ = -1;
        this.name_ = "";
        this.items_ = IntValueArray.EMPTY;
        this.label_ = "";
    }

    // Answers the base class's numbered requests; unknown codes yield null.
    @Override
    public final Object dispatch(int i, ProtoBase object) {
        // Codes are shifted down by one. Code 1 gives the byte 1, code 3 a Message2 describing the
        // fields, code 4 a new instance, code 5 a wrapper and code 6 the shared default. Code 2
        // lands in default and gives null.
        switch (i - 1) {
            case 0: {
                return (byte)1;
            }
            case 2: {
                Object[] values = {"", "", FieldType3.FIRST, "", ProtoMessage.class, "", "", "", "", FieldType3.SECOND, "", FieldType3.THIRD, "", "", "", FieldType3.FOURTH};
                return new Message2(DEFAULT_INSTANCE, "", values);
            }
            case 3: {
                return new ProtoRecord2();
            }
            case 4: {
                return new MessageWrapper(ProtoRecord2.DEFAULT_INSTANCE, (byte) 24);
            }
            case 5: {
                return ProtoRecord2.DEFAULT_INSTANCE;
            }
            default: {
                return null;
            }
        }
    }
}
