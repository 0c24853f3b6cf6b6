/*
 * A message type with one int field, value_, at field number 1, built on BaseMessage's generic
 * dispatch. One default instance is created and registered when the class loads. dynamicMethod
 * answers requests by ordinal with one of six things: a flag byte, message info naming the field,
 * a new instance, a MessageWrapper3 around the default, the default itself, or a lazily built
 * shared parser.
 */
package unnamed;

public final class ValueMessage extends BaseMessage {
    private static final ValueMessage DEFAULT_INSTANCE;

    private static volatile MessageParser2 PARSER;
    public static final int VALUE_FIELD_NUMBER = 1;
    private int value_;

    public static ValueMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object dynamicMethod(int i) {
        switch (StringUtils2.toOrdinal(i)) {
            case 0:
                return (byte) 1;
            case 1:
            default:
                throw null;
            case 2:
                // The info pairs the default instance with value_ as its single field name.
                return new RawMessageInfo2(DEFAULT_INSTANCE, "", new Object[]{"value_"});
            case 3:
                return new ValueMessage();
            case 4:
                return new MessageWrapper3(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                // The volatile read skips locking once a parser exists. The recheck under the
                // class lock means only one parser is ever created and published.
                MessageParser2 messageParser2 = PARSER;
                if (messageParser2 != null) {
                    return messageParser2;
                }
                MessageParser2 parser;
                synchronized (ValueMessage.class) {
                    parser = PARSER;
                    if (parser == null) {
                        parser = new MessageParser(DEFAULT_INSTANCE);
                        PARSER = parser;
                    }
                }
                return parser;
        }
    }

    public final int getValue() {
        return this.value_;
    }

    static {
        ValueMessage valueMessage;
        valueMessage = new ValueMessage();
        DEFAULT_INSTANCE = valueMessage;
        // Registration follows the assignment, so the registry holds the same object
        // getDefaultInstance returns.
        BaseMessage.registerDefaultInstance(ValueMessage.class, valueMessage);
    }
}
