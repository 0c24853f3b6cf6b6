/*
 * Codec handler that accepts only workers whose class is exactly BaseQuery. bind reads the
 * request's holder and does nothing else. decode checks the worker for null and then always throws
 * ClassCastException.
 */
package unnamed;

public final class CodecSupport implements CodecHandler {
    static {
        Loggers.forClass(CodecSupport.class);
    }

    @Override
    public final void bind(BindRequest request) {
        MiscHolder holder = request.holder;
    }

    @Override
    public final boolean supports(AppWorker worker) {
        // equals on the class rejects subclasses of BaseQuery as well as other types.
        return worker.getClass().equals(BaseQuery.class);
    }

    @Override
    public final CallInfo decode(AppWorker worker, byte[] data, DecodeOptions options) {
        worker.getClass();
        throw new ClassCastException();
    }
}
