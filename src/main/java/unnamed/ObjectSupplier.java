/*
 * CipherFactory whose create returns a new CipherInstance on every call.
 */
package unnamed;

public final class ObjectSupplier implements CipherFactory {
    @Override
    public final Object create() {
        return new CipherInstance();
    }
}
