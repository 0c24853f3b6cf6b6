package unnamed;

/**
 * Accepts an embedded object token whose value is null or assignable to the
 * target type; anything else is reported as a mismatch.
 */
public final class EmbeddedObjectDeserializer
        extends BaseDeserializer {

    public final ItemRequest _targetClass;
    public final String _targetDescription;

    public EmbeddedObjectDeserializer(final ItemRequest cls, final String target)
        {
            super(cls);
            this._targetClass = cls;
            this._targetDescription = target;
        }

    @Override
    public final Object deserialize(final JsonParser2 mjp, final DecodeContext ctxt) {
        final Object ob;

        if (mjp.currentToken() ==
            JsonToken2.VALUE_EMBEDDED_OBJECT) {
            ob = mjp.embeddedObject();
            // Null is accepted for any target. Otherwise the runtime class must be the target
            // class or a subtype.
            if (ob == null || _targetClass.rawClass.isAssignableFrom(ob.getClass())) {
                return ob;
            }
        }

        ctxt.reportMismatch(_targetDescription);
        // Reached only if reportMismatch returns. Throwing null then raises a
        // NullPointerException, so the method never returns normally.
        throw null;
    }
}
