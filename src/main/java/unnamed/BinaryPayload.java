/*
 * Abstract cached value that carries a byte array payload beside its base type; the one-argument
 * constructor leaves payload null.
 */
package unnamed;

public abstract class BinaryPayload extends CachedValue {

    public byte[] payload;

    public BinaryPayload(BaseType baseType, byte[] bytes) {
        super(baseType);
        this.payload = bytes;
    }

    public BinaryPayload(BaseType baseType) {
        super(baseType);
    }
}
