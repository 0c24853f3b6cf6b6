/*
 * Source that is always exhausted: read returns -1 without touching the sink, there is no timeout,
 * and close does nothing.
 */
package unnamed;

public final class EmptySource implements Source4 {

    @Override
    public final long read(long byteCount, Buffer2 sink) {
        return -1L;
    }

    @Override
    public final StreamTimeout timeout() {
        return StreamTimeout.NONE;
    }

    @Override
    public final void close() {
    }
}
