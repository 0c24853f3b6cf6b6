/*
 * Represents a message for a playback thread. send marks it sent and posts it as message 14 on the
 * sender's handler. If the sender is released or its playback thread is dead, send logs and calls
 * notifyProcessed immediately instead.
 */
package unnamed;

import android.os.Looper;

public final class PlayerMessage {
    public final ConfigSource sender;
    public final Looper looper;

    public boolean isSent;
    public final MessageTarget target;
    public Object payload;
    public short windowIndex;

    public PlayerMessage(
            ConfigSource sender,
            MessageTarget target,
            Metadata timeline,
            int defaultMediaItemIndex,
            Looper looper
    ) {
        this.sender = sender;
        this.target = target;
        this.looper = looper;
    }

    public final synchronized void notifyProcessed(boolean isDelivered) {
        // Wakes any thread waiting on this message's monitor; the isDelivered argument is not
        // recorded.
        notifyAll();
    }

    public final void send() {
        // A message may be sent only once; isSent is set before either branch runs.
        Preconditions3.checkState(!isSent);
        isSent = true;
        final ConfigSource sender = this.sender;
        if (!sender.isReleased && sender.playbackThread.getThread().isAlive()) {
            sender.handler.obtainMessage(14, this).sendToTarget();
            return;
        }
        android.util.Log.i("ExoPlayerImplInternal", "Ignoring messages sent after release.");
        notifyProcessed(false);
    }

}
