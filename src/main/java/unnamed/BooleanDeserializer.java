/*
 * Turns JSON boolean tokens into Boolean values, with one shared instance for the primitive type
 * and one for the boxed type. Both entry points check the token from p.E() and return TRUE or
 * FALSE directly; any other token goes to the inherited parsePrimitive or parseBoxed, depending on
 * the primitive flag.
 */
package unnamed;

public final class BooleanDeserializer extends ConstantNullValueProvider {
    public static final BooleanDeserializer PRIMITIVE_INSTANCE;
    public static final BooleanDeserializer BOXED_INSTANCE;

    static {
        // The primitive instance passes FALSE as its nvl value, while the boxed one passes null.
        PRIMITIVE_INSTANCE = new BooleanDeserializer(Boolean.TYPE, Boolean.FALSE);
        BOXED_INSTANCE = new BooleanDeserializer(Boolean.class, null);
    }

    public BooleanDeserializer(Class cls, Boolean nvl) {
        super(cls, 8, nvl, Boolean.FALSE);
    }

    @Override
    public final Object deserialize(JsonParser p, DeserializationContext ctxt) {
        JsonToken st = p.E();
        if(st == JsonToken.VALUE_TRUE) {
            return Boolean.TRUE;
        }
        if(st == JsonToken.VALUE_FALSE) {
            return Boolean.FALSE;
        }
        return this.primitive ? this.parsePrimitive(p, ctxt) : this.parseBoxed(p, ctxt, this.valueType);
    }

    @Override
    public final Object deserializeWithType(JsonParser p, DeserializationContext ctxt, ValueReader typeDeserializer) {
        JsonToken st = p.E();
        if(st == JsonToken.VALUE_TRUE) {
            return Boolean.TRUE;
        }
        if(st == JsonToken.VALUE_FALSE) {
            return Boolean.FALSE;
        }
        return this.primitive ? this.parsePrimitive(p, ctxt) : this.parseBoxed(p, ctxt, this.valueType);
    }
}
