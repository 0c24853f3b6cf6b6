/*
 * Runnable that delivers one of two deferred notifications, picked by the constructor used. Mode 0
 * turns a byte count into a percentage for a file and passes it to the holder's ProgressListener.
 * Mode 1 sends a first-frame event to the player's analytics listeners. It also notifies the
 * player's listeners when the payload is the current video output. run() casts owner and payload
 * back to the types that the chosen constructor stored.
 */
package unnamed;

public final class ProgressUpdateTask implements Runnable {
    public final byte mode;
    /**
     * In mode 0 the bytes done so far; in mode 1 the long sent inside FirstFrameEvent.
     */
    public final long bytesDone;
    public final Object owner;
    public final Object payload;

    public ProgressUpdateTask(OptionCallback workItem, long totalLength, Header logicalFile) {
        this.mode = 0;
        this.owner = workItem;
        this.bytesDone = totalLength;
        this.payload = logicalFile;
    }

    @Override // java.lang.Runnable
    public final void run() {
        PlayerBinding binding;
        mk1 player;
        AnalyticsEventListener analyticsEventListener;
        SyncRecord eventTime;
        byte b = this.mode;
        long j = this.bytesDone;
        Object obj = this.payload;
        Object obj2 = this.owner;
        switch (b) {
            case 0:
                OptionCallback workItem = (OptionCallback) obj2;
                Header logicalFile = (Header) obj;
                SetupActivityHolder holder = (SetupActivityHolder) workItem.holder;
                long logicalFileSize = logicalFile.length();
                // Percentage of the file done, capped at 100.
                int i2 = (int) ((float) j / logicalFileSize * 100.0F);
                // For 512 of 2048 bytes the quotient is 25.0, so i2 is 25; the cast cuts 33.9 down
                // to 33. If bytesDone is larger than the length the result goes past 100 and is
                // cut back here.
                if (i2 > 100) {
                    i2 = 100;
                }
                ((ProgressListener) holder.listener).onProgress(i2, j, logicalFileSize);
                return;
            default:
                binding = ((PlayerHolder) obj2).binding;
                String str = AudioUtils.TAG;
                player = binding.player;
                analyticsEventListener = player.analytics;
                eventTime = analyticsEventListener.currentEventTime();
                // Event id 26 goes to the analytics listeners, stamped with the current event
                // time.
                analyticsEventListener.notifyListeners(eventTime, 26, new FirstFrameEvent(eventTime, obj, j));
                // Compared by reference, so only the exact object set as video output sends the
                // follow-up event.
                if (player.videoOutput == obj) {
                    player.listeners.sendEvent(26, new ListenerEventAction((byte) 27));
                    return;
                }
                return;
        }
    }

    /**
     * Mode 1: owner must be a PlayerHolder, because run() reads its binding.
     */
    public ProgressUpdateTask(PlayerHolder owner, Object requestData, long bytesDone) {
        this.mode = 1;
        this.owner = owner;
        this.payload = requestData;
        this.bytesDone = bytesDone;
    }
}
