/*
 * Runs one step of a client call's inbound delivery inside ThreadTracer begin and attach. Mode 0
 * hands the received HttpHeaders to the call's listener. Mode 1 takes queued InputStreams from an
 * EventHandler, parses each with the call's marshaller and hands it on. The call's failure status
 * is shared through call.buffer. Once that status is set, headers are skipped and queued streams
 * are closed unread. A failure in either mode stores an UNKNOWN status there and cancels the
 * client stream.
 */
package unnamed;

import java.io.InputStream;
import java.util.logging.Logger;

public final class StreamReadTask extends ContextTask {
    /**
     * 0 means deliver headers and 1 means deliver messages, fixed by the constructor that runs;
     * source holds the matching HttpHeaders or EventHandler.
     */
    public final byte mode;
    public final TaggedHolder2 call;
    public final Object source;

    public StreamReadTask(TaggedHolder2 call, EventHandler handler) {
        // Both constructors pass the call's context and byte 1 to ContextTask, so the two modes
        // differ only in mode and source.
        super(((ClientCallImpl)call.extra).context, (byte) 1);
        this.mode = 1;
        this.call = call;
        this.source = handler;
    }

    public StreamReadTask(TaggedHolder2 call, HttpHeaders headers) {
        super(((ClientCallImpl)call.extra).context, (byte) 1);
        this.mode = 0;
        this.call = call;
        this.source = headers;
    }

    @Override
    public final void b() {
        switch (mode) {
            case 0:
                ThreadTracer.begin();

                try {
                    ThreadTracer.attach();
                    ThreadTracer.current.getClass();
                    TaggedHolder2 tagHolder = call;
                    // A non-null buffer means the call has already failed, so headers are not
                    // delivered after a failure.
                    if ((ConnectivityState)tagHolder.buffer == null) {
                        try {
                            ((CollectionUtil)tagHolder.holder).onHeaders((HttpHeaders)source);
                        } catch (Throwable throwable) {
                            // A listener failure is turned into an UNKNOWN status with its cause.
                            // The status is stored in buffer before cancel, so later message tasks
                            // find it and skip delivery.
                            ConnectivityState status = ConnectivityState.UNKNOWN.withCause(throwable)
                                    .withDescription("Failed to read headers");

                            tagHolder.buffer = status;
                            ((ClientCallImpl)tagHolder.extra).clientStream.cancel(status);
                        }
                    }
                } catch (Throwable throwable) {
                    // If reaching the tracer also fails, that error is attached as suppressed, so
                    // the original throwable is the one rethrown.
                    try {
                        ThreadTracer.current.getClass();
                    } catch (Throwable throwable2) {
                        throwable.addSuppressed(throwable2);
                    }
                    throw throwable;
                }

                ThreadTracer.current.getClass();
                return;

            default:
                ThreadTracer.begin();
                TraceScope tracer = null;

                try {
                    ThreadTracer.attach();
                    tracer = ThreadTracer.current;
                    tracer.getClass();
                    c();
                } catch (Throwable throwable) {
                    try {
                        ThreadTracer.current.getClass();
                    } catch (Throwable throwable2) {
                        throwable.addSuppressed(throwable2);
                    }
                    throw throwable;
                }

                tracer.getClass();
        }
    }

    /**
     * Delivers every queued stream until takeStream returns null. Each stream is closed after its
     * message is handed on, or closed quietly before rethrowing if parsing or delivery fails. Any
     * failure, including one from close, drains and closes the remaining streams, records an
     * UNKNOWN status in the call and cancels the stream.
     */
    public void c() {
        EventHandler handler = (EventHandler)source;

        ClientCallImpl clientCall = (ClientCallImpl)((TaggedHolder2)call).extra;
        ConnectivityState holderStatus = (ConnectivityState)((TaggedHolder2)call).buffer;

        InputStream stream;

        if (holderStatus != null) {

            // The call has already failed: drain and close the pending streams.
            Logger logger = StreamUtil.logger;
            while (true) {
                stream = handler.takeStream();
                if (stream != null) {
                    StreamUtil.closeQuietly(stream);
                    continue;
                }
                break;
            }

        } else {

            try {
                while (true) {
                    stream = handler.takeStream();
                    if (stream != null) {
                        try {
                            ((CollectionUtil)((TaggedHolder2)call).holder).onMessage(clientCall.marshaller.parse(stream));
                        } catch (Throwable throwable) {
                            StreamUtil.closeQuietly(stream);
                            throw throwable;
                        }
                        // close sits inside the outer try, so an error while closing is treated
                        // like a delivery failure.
                        stream.close();
                        continue;
                    }
                    break;
                }
                return;
            } catch (Throwable throwable) {

                Logger logger = StreamUtil.logger;
                while (true) {
                    stream = handler.takeStream();
                    if (stream != null) {
                        StreamUtil.closeQuietly(stream);
                        continue;
                    }
                    break;
                }

                // The status is recorded before cancel, so a later task sees the failure and
                // closes streams without parsing them.
                ConnectivityState status = ConnectivityState.UNKNOWN.withCause(throwable)
                        .withDescription("Failed to read message.");

                ((TaggedHolder2)this.call).buffer = status;
                clientCall.clientStream.cancel(status);
            }
        }
    }
}
