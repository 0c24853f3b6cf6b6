/*
 * A binary payload whose decoded result is a boolean: getValue boxes the value field, which is
 * false until it is set.
 */
package unnamed;

public final class BooleanResult extends BinaryPayload {
    public boolean value;

    @Override
    public final Object getValue() {
        return Boolean.valueOf(this.value);
    }

    public BooleanResult(BaseType baseType, byte[] bArr) {
        super(baseType, bArr);
    }
}
