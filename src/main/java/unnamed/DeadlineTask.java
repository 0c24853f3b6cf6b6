/*
 * A Runnable that sends one deadline action to a target object, with the action chosen by a byte
 * type. Type 0 sends a control frame on an idle transport. Type 1 fails a pending call with
 * DEADLINE_EXCEEDED. Type 2 passes the nanos to a ConnectionManager timeout handler. Any other
 * type cancels a timeout and clears the handle's pending task. The target must match the cast in
 * the branch for its type.
 */
package unnamed;

import java.io.IOException;
import java.util.Locale;

public final class DeadlineTask implements Runnable {

    public final byte type;
    public final Object target;
    public final long nanos;

    /**
     * Fixes type 2, the ConnectionManager timeout branch.
     */
    public DeadlineTask(ConnectionManager manager, long nanos) {
        this.type = 2;
        this.nanos = nanos;
        this.target = manager;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0:
                try {
                    NetworkClientTransport transport = (NetworkClientTransport) target;
                    // Sends the frame only when no activity has been recorded for longer than
                    // nanos.
                    if (System.nanoTime() > transport.lastActivityNanos + nanos) {
                        transport.callback.write(new ControlFrame(8, 0));
                        transport.callback.flush();
                    }
                } catch (IOException e) {
                }
                // A failed write or flush throws IOException, which is swallowed so that run
                // returns normally.
                return;
            case 1: {
                PendingCall call = (PendingCall) target;
                long remainingNanos = nanos;
                // Example: nanos of -1500000000 gives seconds 1 and fraction 500000000. The
                // negative sign picks the "started after" wording, and the text reads "...exceeded
                // for 1.500000000s waiting for" followed by the call description.
                long seconds = Math.abs(remainingNanos) / 1000000000L;
                long fraction = Math.abs(remainingNanos) % 1000000000L;
                StringBuilder builder = new StringBuilder();
                if (remainingNanos < 0L) {
                    builder.append("ClientCall started after CallOptions deadline was exceeded. Deadline has been exceeded for ");
                } else {
                    builder.append("Deadline CallOptions was exceeded after ");
                }
                StringBuilder message = builder.append(seconds)
                        .append(String.format(Locale.US, ".%09d", Long.valueOf(fraction))).append("s waiting for ")
                        .append(call.description);
                call.finish(CallStatus.DEADLINE_EXCEEDED.withDescription(message.toString()), true);
                return;
            }
            case 2:
                ((ConnectionManager) target).handleTimeout(nanos);
                return;
            default: {
                ServiceHandle handle = (ServiceHandle) target;
                ConnectionManager manager = ((AnalyticsCore) handle.core).connectionManager;
                AnalyticsCore.requireInitialized(manager);
                manager.cancelTimeout(nanos);
                handle.pending = null;
                return;
            }
        }
    }

    /**
     * General constructor. If the target does not match the cast in the branch for this type, run
     * throws ClassCastException.
     */
    public DeadlineTask(Object target, long nanos, byte type) {
        this.type = type;
        this.target = target;
        this.nanos = nanos;
    }

    /**
     * Type 3 goes to the default branch, which cancels the timeout on the handle's core.
     */
    public DeadlineTask(ServiceHandle handle, long nanos) {
        this.type = 3;
        this.nanos = nanos;
        this.target = handle;
    }
}
