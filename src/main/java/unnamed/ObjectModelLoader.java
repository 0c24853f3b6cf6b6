/*
 * A model loader chosen by kind: kind 0 accepts any model, kind 1 takes File models, and other
 * kinds accept nothing and build no request.
 */
package unnamed;

import java.io.File;

public final class ObjectModelLoader implements ModelHandler {
    public static final ObjectModelLoader EMPTY_LOADER = new ObjectModelLoader((byte) 0);
    public final byte kind;

    @Override
    public final boolean handles(Object obj) {
        switch (this.kind) {
            case 0:
                return true;
            case 1:
                File file = (File) obj;
                return true;
            default:
                return false;
        }
    }

    @Override
    public final RequestHolder buildRequest(Object obj, int i, int i2, Options options) {
        switch (this.kind) {
            case 0:
                // Both kinds key the request on the model itself and differ only in the
                // ByteBufferFileLoader kind, which is 1 here and 0 for files.
                return new RequestHolder(new ModelKey(obj), new ByteBufferFileLoader(obj, (byte) 1));
            case 1:
                File file = (File) obj;
                // A model that is not a File throws ClassCastException at this cast.
                return new RequestHolder(new ModelKey(file), new ByteBufferFileLoader(file, (byte) 0));
            default:
                return null;
        }
    }

    public ObjectModelLoader(byte b) {
        this.kind = b;
    }
}
