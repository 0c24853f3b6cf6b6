/*
 * Declares the reading contract used with JsonParser2: four abstract deserialize variants, a value
 * type, and withAnnotations for a Scope. The static readValue peeks the next token and reads a
 * scalar only when the requested class can hold it. Otherwise it returns null, as it does for a
 * null token.
 */
package unnamed;

public abstract class ValueReader {
    public ValueReader() {
    }

    public ValueReader(int value) {
    }

    public abstract Object deserialize(JsonParser2 parser, ReadContext context);

    public abstract Object deserializeDefault(JsonParser2 parser, ReadContext context);

    public abstract Object deserializeKeyed(JsonParser2 parser, ReadContext context);

    public abstract Object deserializeWrapped(JsonParser2 parser, ReadContext context);

    public abstract ValueType getValueType();

    public abstract ValueReader withAnnotations(Scope scope);

    public static Object readValue(JsonParser2 reader, ItemRequest item) {
        Object result;
        Class valueType = item.type;
        JsonToken2 token = reader.peekToken();
        if (token == null) {
            return null;
        }
        // only scalar tokens whose value fits the requested type are read
        switch (token.ordinal()) {
            // Ordinal 7 reads a string, 8 an int and 9 a double, while 10 and 11 give TRUE and
            // FALSE with no further reader call. For example, with type Number, ordinal 8 returns
            // the boxed int but ordinal 7 returns null without any next call.
            case 7: {
                result = valueType.isAssignableFrom(String.class) ? reader.nextString() : null;
                break;
            }
            case 8: {
                result = valueType.isAssignableFrom(Integer.class) ? reader.nextInt() : null;
                break;
            }
            case 9: {
                result = valueType.isAssignableFrom(Double.class) ? reader.nextDouble() : null;
                break;
            }
            case 10: {
                result = valueType.isAssignableFrom(Boolean.class) ? Boolean.TRUE : null;
                break;
            }
            case 11: {
                result = valueType.isAssignableFrom(Boolean.class) ? Boolean.FALSE : null;
                break;
            }
            default: {
                result = null;
            }
        }
        return result;
    }
}
