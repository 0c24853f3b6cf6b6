/*
 * A protocol-buffer style message with a repeated long field and an optional int field, whose
 * presence is kept in bit 0 of bitField0. dispatch answers the runtime's numbered requests with
 * schema info, new instances, builders or the shared default instance.
 */
package unnamed;

import java.util.List;

public final class LongListMessage extends GeneratedMessage3 {
    private static final LongListMessage DEFAULT_INSTANCE;
    private int bitField0;
    private LongProtoList values = LongArrayList.EMPTY;
    private int value;

    public void addAllValues(List values) {
        LongProtoList list = this.values;
        // A list that is not mutable, such as the shared EMPTY one, is first replaced by
        // arrayList.grow(2 × count), for example grow(6) for three values. addAll then writes into
        // the list that grow returned.
        if (!((ProtoListBase) list).mutable) {
            LongArrayList arrayList = (LongArrayList) list;
            int size = arrayList.count;
            this.values = arrayList.grow(size + size);
        }
        AbstractMessageLite.addAll(values, this.values);
    }

    @Override
    public Object dispatch(int methodToInvoke) {
        // The switch is on methodToInvoke minus one, so a request of 4 hits case 3 and returns a
        // new empty message.
        switch (methodToInvoke - 1) {
            case 2:
                Object[] objects = {"", "", ""};
                return new RawMessageInfo(DEFAULT_INSTANCE, "", objects);
            case 3:
                return new LongListMessage();
            case 4:
                return new LongListBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                return GeneratedMessage3.defaultInstanceOf(
                        unnamed.LongListMessage.class);
            default:
                return null;
        }
    }

    public static LongListBuilder newBuilder() {
        return (LongListBuilder) DEFAULT_INSTANCE.newBuilderForType();
    }

    public boolean hasValue() {
        return (bitField0 & 1) != 0;
    }

    public int getValue() {
        return this.value;
    }

    public List getValuesList() {
        return this.values;
    }

    public int getValuesCount() {
        return ((LongArrayList) this.values).size();
    }

    public long getValuesAt(int index) {
        return ((LongArrayList) this.values).getLong(index);
    }

    public void setValue(int value) {
        // Setting bit 0 makes hasValue report true even when value is 0.
        this.bitField0 |= 1;
        this.value = value;
    }

    static {
        LongListMessage message = new LongListMessage();
        DEFAULT_INSTANCE = message;
        GeneratedMessage3.registerDefaultInstance(
                LongListMessage.class, message);
    }
}
