/*
 * Writes type ids in one of three styles chosen by the kind byte: 0 for an existing property, 1
 * for a wrapper array and any other value for a wrapper object. Kind 0 writes its own prefix and
 * suffix, while the other kinds defer to BindingBase. withProperty keeps this instance when the
 * scope is the same object, and otherwise returns a copy of the same kind bound to the new scope.
 */
package unnamed;

public class TypeIdSerializer
        extends BindingBase
{
    public final byte kind;

    public TypeIdSerializer(TypeIdResolver idRes, Scope property, byte kind) {
        super(idRes, property);
        this.kind = kind;
    }


    public static final TypeIdSerializer DEFAULT = new TypeIdSerializer(null, null, (byte) 0);

    @Override
    public Binding withProperty(Scope scope) {
        switch (kind) {
            case 0:
                // Kind 0 ignores the scope, so the shared DEFAULT keeps its null property.
                return this;
            case 1:
                return withWrapperArray(scope);
            default:
                // This is an identity comparison, so an equal but distinct scope still produces a
                // new instance.
                if (property == scope) return this;
                return new TypeIdSerializer(idResolver, scope, (byte) 2);
        }
    }

    @Override
    public ValueType getTypeInclusion() {
        switch (kind) {
            case 0:
                return ValueType.EXISTING_PROPERTY;
            case 1:
                return ValueType.WRAPPER_ARRAY;
            default:
                return ValueType.WRAPPER_OBJECT;
        }
    }

    @Override
    public WriterState writeTypePrefix(Generator g, WriterState
            writeContext) {
        switch (kind) {
            case 0:
                final JsonToken2 r = (JsonToken2) writeContext.token;
                // A scalar token writes no prefix and returns null, which writeTypeSuffix then
                // treats as nothing to close.
                if (r.isStructured) {
                    // When the generator cannot write a value yet, the type id is buffered
                    // instead. The wrapper flag is cleared only on the direct-write path.
                    if (g.canWriteValue()) {
                        writeContext.wrapperWritten = false;
                        // A structured token other than START_OBJECT or START_ARRAY writes nothing
                        // here but still returns the context.
                        if (r == JsonToken2.START_OBJECT) {
                            g.writeStartObject(writeContext.value);
                        } else if (r == JsonToken2.START_ARRAY) {
                            g.writeStartArray(writeContext.value);
                        }
                    } else {
                        g.bufferTypeId(writeContext);
                    }
                } else {
                    writeContext = null;
                }
                return writeContext;
            default:
                super.writeTypePrefix(g, writeContext);
                return writeContext;
        }
    }

    @Override
    public WriterState writeTypeSuffix(Generator g, WriterState writeContext) {
        switch (kind) {
            case 0:
                if (writeContext != null) {
                    g.writeEndOfTypeId(writeContext);
                }
                return writeContext;
            default:
                return super.writeTypeSuffix(g, writeContext);
        }
    }

    public TypeIdSerializer withWrapperArray(Scope scope) {
        if (property == scope) return this;
        return new TypeIdSerializer(idResolver, scope, (byte) 1);
    }
}
