/*
 * Holds one boolean whose presence is tracked separately and four lists, each starting as the
 * shared empty list. A static block registers the default instance with GeneratedMessage3, and
 * dispatch answers numbered requests from that base class with field metadata, a new instance, a
 * wrapper, the default instance or a parser.
 */
package unnamed;

import java.util.List;

public final class FieldSetMessage extends GeneratedMessage3 {
    private static final FieldSetMessage DEFAULT_INSTANCE = new FieldSetMessage();
    private int bitField0_;
    private boolean flag;
    private ProtoList firstList;
    private ProtoList secondList;
    private ProtoList thirdList;
    private ProtoList fourthList;

    static {
        // Registration runs when the class loads, so the default instance is known before any
        // lookup by class.
        GeneratedMessage3.registerDefaultInstance(FieldSetMessage.class, DEFAULT_INSTANCE);
    }

    public FieldSetMessage() {
        // All four lists start as the same shared empty list rather than as separate allocations.
        ProtoList protoList = ProtoDefaults.EMPTY_LIST;
        this.firstList = protoList;
        this.secondList = protoList;
        this.thirdList = protoList;
        this.fourthList = protoList;
    }

    public static FieldSetMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object dispatch(int i) {
        // Request numbers are shifted down by one, so 3 yields the metadata, 4 a new instance, 5 a
        // wrapper, 6 the default instance and 7 a parser. Any other number returns null.
        switch (i - 1) {
            case 2:
                return new RawMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", ProtoConfig.class, "", ProtoItem.class, "", ProtoMessage3.class, "", "", ProtoConfig.class});
            case 3:
                return new FieldSetMessage();
            case 4:
                return new SimpleWrapper(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                return GeneratedMessage3.createParser(FieldSetMessage.class);
            default:
                return null;
        }
    }

    public final List getFirstList() {
        return this.firstList;
    }

    public final List getSecondList() {
        return this.secondList;
    }

    public final List getThirdList() {
        return this.thirdList;
    }

    public final boolean hasFlag() {
        // Presence is bit 0 of bitField0_, apart from the value itself, so getFlag returns false
        // both when the flag is unset and when it is set to false.
        return (this.bitField0_ & 1) != 0;
    }

    public final boolean getFlag() {
        return this.flag;
    }

    public final ProtoList getFourthList() {
        return this.fourthList;
    }
}
