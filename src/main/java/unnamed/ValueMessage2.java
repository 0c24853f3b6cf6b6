/*
 * Protocol-buffer-style message with a name, whose presence is tracked in bit 0 of bitField, and a
 * one-of value holding a long, boolean, double, string or bytes. Each setter records its case
 * number in valueCase and stores the boxed value in the shared value field, so setting one kind
 * replaces any other. Getters return the stored value only when valueCase matches, and a type
 * default otherwise. One default instance, registered with GeneratedMessage3 in the static block,
 * backs newBuilder and dynamicMethod.
 */
package unnamed;

import java.util.Objects;

public final class ValueMessage2 extends GeneratedMessage3 {
    private static final ValueMessage2 DEFAULT_INSTANCE;
    private int bitField;
    private Object value;
    /**
     * 0 means no value is set; 1 to 5 mean long, bool, double, string and bytes.
     */
    private int valueCase = 0;
    private String name = "";

    public final void setName(String value) {
        Objects.requireNonNull(value);
        // Bit 0 records that the name was set, even when it is set to the empty string.
        this.bitField |= 1;
        this.name = value;
    }

    /**
     * For example, setLongValue(5) followed by setStringValue("a") leaves valueCase 4, so
     * getLongValue then returns 0.
     */
    public final void setLongValue(long valueToSet) {
        this.valueCase = 1;
        this.value = Long.valueOf(valueToSet);
    }

    public final void setBoolValue(boolean valueToSet) {
        this.valueCase = 2;
        this.value = Boolean.valueOf(valueToSet);
    }

    public final void setDoubleValue(double valueToSet) {
        this.valueCase = 3;
        this.value = Double.valueOf(valueToSet);
    }

    public final void setStringValue(String value) {
        Objects.requireNonNull(value);
        this.valueCase = 4;
        this.value = value;
    }

    public final void setBytesValue(ByteSequence value) {
        Objects.requireNonNull(value);
        this.valueCase = 5;
        this.value = value;
    }

    public final int getValueCase() {
        // Cases 1 to 5 map to themselves, an unset case 0 maps to 6, and any other number maps to
        // 0.
        switch (this.valueCase) {
            case 0:
                return 6;
            case 1:
                return 1;
            case 2:
                return 2;
            case 3:
                return 3;
            case 4:
                return 4;
            case 5:
                return 5;
            default:
                return 0;
        }
    }

    public static ValueMessage2 getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static ValueMessageBuilder newBuilder() {
        ValueMessage2 valueMessage2 = DEFAULT_INSTANCE;
        return (ValueMessageBuilder) valueMessage2.createBuilder();
    }

    @Override // unnamed.GeneratedMessage3
    public final Object dynamicMethod(int method) {
        // Subtracting one means method 3 gives the message info, 4 a new instance, 5 a builder, 6
        // the default instance and 7 a parser; other numbers give null.
        switch (method - 1) {
            case 2:
                Object[] objects = {"", "", "", ""};
                ValueMessage2 valueMessage2 = DEFAULT_INSTANCE;
                return new RawMessageInfo(valueMessage2, "", objects);
            case 3:
                return new ValueMessage2();
            case 4:
                return new ValueMessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                return GeneratedMessage3.parserFor(ValueMessage2.class);
            default:
                return null;
        }
    }

    public final String getName() {
        return this.name;
    }

    public final long getLongValue() {
        if (this.valueCase == 1) {
            return ((Long) this.value).longValue();
        }
        return 0L;
    }

    public final boolean getBoolValue() {
        if (this.valueCase == 2) {
            return ((Boolean) this.value).booleanValue();
        }
        return false;
    }

    public final double getDoubleValue() {
        if (this.valueCase == 3) {
            return ((Double) this.value).doubleValue();
        }
        return 0.0d;
    }

    public final String getStringValue() {
        if (this.valueCase == 4) {
            return (String) this.value;
        }
        return "";
    }

    public final ByteArraySequence getBytesValue() {
        if (this.valueCase == 5) {
            return (ByteArraySequence) this.value;
        }
        // Unset or other cases get the shared empty sequence, just as the other getters fall back
        // to zero, false or "".
        return ByteArraySequence.EMPTY;
    }

    static {
        // DEFAULT_INSTANCE must be assigned here before newBuilder or dynamicMethod is used, as
        // both read it.
        ValueMessage2 valueMessage2 = new ValueMessage2();
        DEFAULT_INSTANCE = valueMessage2;
        GeneratedMessage3.registerDefaultInstance(ValueMessage2.class, valueMessage2);
    }
}
