package unnamed;

/**
 * Abstract BufferSink that passes writes, flushes, closes and timeout requests to a wrapped sink.
 * Subclasses override write, flush or close to intercept them.
 */
public abstract class DelegatingSink implements BufferSink {
    public final BufferSink delegate;

    public DelegatingSink(BufferSink delegate) {
        // Rejects a null delegate at construction with a NullPointerException, rather than at the
        // first forwarded call.
        delegate.getClass();
        this.delegate = delegate;
    }

    @Override
    public void write(long offset, Buffer2 requestBuffer) {
        delegate.write(offset, requestBuffer);
    }

    @Override
    public final Timeout timeout() {
        return delegate.timeout();
    }

    @Override
    public void close() {
        delegate.close();
    }

    @Override
    public void flush() {
        delegate.flush();
    }

    @Override
    public final String toString() {
        // Renders as the subclass name with the delegate in parentheses, for example
        // "CountingSink(inner)".
        return getClass().getSimpleName() + '(' + delegate + ')';
    }
}
