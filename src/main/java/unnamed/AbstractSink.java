/*
 * Supplies final StreamHandle methods that cast this to StreamImpl or FramedStream and forward the
 * work to that object's state or sink. Writes and flushes are skipped once the sink reports itself
 * closed.
 */
package unnamed;

import java.util.logging.Logger;

public abstract class AbstractSink implements StreamHandle {
    public static final Logger logger = Logger.getLogger(AbstractSink.class.getName());

    // Links the state and its owner to each other.
    @Override
    public final void bindState() {
        StreamState state = ((StreamImpl) this).state;
        StateOwner owner = state.owner;
        // Sets both directions of the link, so the owner can reach this state and the state can
        // reach its owner.
        owner.state = state;
        state.attachedOwner = owner;
    }

    @Override
    public final void apply(WriteOption option) {
        ((FramedStream) this).sink.setOption(option);
    }

    @Override
    public final void flush() {
        FrameSink sink = ((FramedStream) this).sink;
        if (!sink.isClosed()) {
            sink.flush();
        }
    }

    @Override
    public final void addListener(BufferedSourceStream message) {
        try {
            if (!((FramedStream) this).sink.isClosed()) {
                ((FramedStream) this).sink.write(message);
            }
        } finally {
            // The message is closed even when the sink is closed and nothing is written, or when
            // the write throws.
            StreamUtils.closeQuietly(message);
        }
    }

    @Override
    public final void runStateTask() {
        StreamState state = ((StreamImpl) this).state;
        Tracer.mark();
        Runnable runnable = new StateTask(state, (byte) 1);
        // The task runs on the calling thread while it holds state.lock, so it cannot overlap
        // other code that locks the same object.
        synchronized (state.lock) {
            runnable.run();
        }
    }
}
