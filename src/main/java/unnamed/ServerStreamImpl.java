/*
 * Concrete server stream whose constructor only forwards both arguments to AbstractServerStream.
 */
package unnamed;

public final class ServerStreamImpl extends AbstractServerStream implements CallbackInterface {
    public ServerStreamImpl(DataType setting, boolean maxSize) {
        super(setting, maxSize);
    }
}
