/*
 * Reads JSON values as Integer. One shared instance serves the primitive int type with a default
 * of 0, and one serves the wrapper type with no default; the superclass primitive flag chooses the
 * primitive or the wrapped reading path.
 */
package unnamed;

public final class IntegerDeserializer extends ConstantNullValueProvider {
    public static final IntegerDeserializer primitiveInstance = new IntegerDeserializer(Integer.TYPE, Integer.valueOf(0));
    public static final IntegerDeserializer wrapperInstance = new IntegerDeserializer(Integer.class, null);

    public IntegerDeserializer(Class cls, Integer cast) {
        super(cls, 6, cast, 0);
    }

    @Override
    public final Object deserialize(JsonReader2 jsonReader2, DeserializationContext deserializationContext) {
        // A null token is answered by the reader before either path runs.
        if (jsonReader2.isNullToken()) {
            return jsonReader2.readNull();
        }
        if (this.primitive)
            return deserializePrimitive(jsonReader2, deserializationContext);
        return deserializeWrapped(jsonReader2, deserializationContext, Integer.class);
    }

    /**
     * The type deserializer is not consulted, so typed input is read the same way as in
     * deserialize.
     */
    @Override
    public final Object deserializeWithType(JsonReader2 jsonReader2, DeserializationContext deserializationContext, ValueReader typeDeserializer) {
        if (jsonReader2.isNullToken())
            return jsonReader2.readNull();
        if (this.primitive)
            return deserializePrimitive(jsonReader2, deserializationContext);
        return deserializeWrapped(jsonReader2, deserializationContext, Integer.class);
    }

    @Override
    public final boolean isCachable() {
        return true;
    }
}
