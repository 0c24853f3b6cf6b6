/*
 * Runnable that sends one analytics event for a held PlayerHolder, choosing the event by a byte
 * action code fixed at construction. Each constructor sets only the code and the holder. run reads
 * holder.binding.owner.analyticsListener and calls notifyListeners with an event time, an integer
 * event code and a small invoker or notifier object built from a byte.
 */
package unnamed;

public final class DispatchRunnable implements Runnable{
    public final byte action;
    public final PlayerHolder host;

    /**
     * The constructor overloads differ only in the action code they store: 0 here, 3 and 2 in the
     * next two, 6 in the Format overload.
     */
    public DispatchRunnable(PlayerHolder instance, String message, long totalBytes, long bytesTransferred) {
        this.action = 0;
        this.host = instance;
    }

    public DispatchRunnable(PlayerHolder instance, long startTime, int initialBufferMs) {
        this.action = 3;
        this.host = instance;
    }

    public DispatchRunnable(PlayerHolder instance, int initialBufferMs, long bandwidthEstimateBps) {
        this.action = 2;
        this.host = instance;
    }

    /**
     * The only way to reach codes 1, 4 and 5, or any other value; codes not matched by a case fall
     * to the default branch.
     */
    public DispatchRunnable(PlayerHolder instance, Object source, byte type) {
        this.action = type;
        this.host = instance;
    }

    public DispatchRunnable(PlayerHolder instance, Format format, ReuseEvaluation decoderReuseEvaluation) {
        this.action = 6;
        this.host = instance;
    }

    @Override
    public final void run() {
        // Cases 0, 1, 4, 5 and default stamp the event with getLastReportedEventTime, while cases
        // 2 and 3 use the event time of the period held in mediaPeriodQueue.playingPeriod.
        byte b = this.action;
        PlayerHolder holder = this.host;
        switch (b) {
            case 0:
                PlayerBinding binding = holder.binding;
                String tag = AudioUtils.TAG;
                AnalyticsEventListener listener = binding.owner.analyticsListener;
                listener.notifyListeners(listener.getLastReportedEventTime(), 1016, new EventInvoker((byte) 11));
                return;
            case 1:
                PlayerBinding binding2 = holder.binding;
                String tag2 = AudioUtils.TAG;
                AnalyticsEventListener listener2 = binding2.owner.analyticsListener;
                listener2.notifyListeners(listener2.getLastReportedEventTime(), 1019, new EventInvoker((byte) 5));
                return;
            case 2:
                PlayerBinding binding3 = holder.binding;
                String tag3 = AudioUtils.TAG;
                AnalyticsEventListener listener3 = binding3.owner.analyticsListener;
                // playingPeriod is cast to Handle before getEventTimeForMediaPeriod is called with
                // it.
                listener3.notifyListeners(listener3.getEventTimeForMediaPeriod((Handle) listener3.mediaPeriodQueue.playingPeriod), 1018, new EventNotifier((byte) 6));
                return;
            case 3:
                PlayerBinding binding4 = holder.binding;
                String tag4 = AudioUtils.TAG;
                AnalyticsEventListener listener4 = binding4.owner.analyticsListener;
                listener4.notifyListeners(listener4.getEventTimeForMediaPeriod((Handle) listener4.mediaPeriodQueue.playingPeriod), 1021, new EventInvoker((byte) 6));
                return;
            case 4:
                PlayerBinding binding5 = holder.binding;
                String tag5 = AudioUtils.TAG;
                AnalyticsEventListener listener5 = binding5.owner.analyticsListener;
                listener5.notifyListeners(listener5.getLastReportedEventTime(), 1030, new EventNotifier((byte) 5));
                return;
            case 5:
                PlayerBinding binding6 = holder.binding;
                String tag6 = AudioUtils.TAG;
                AnalyticsEventListener listener6 = binding6.owner.analyticsListener;
                listener6.notifyListeners(listener6.getLastReportedEventTime(), 1015, new EventInvoker((byte) 10));
                return;
            // Reached by code 6 from the Format constructor and by any byte given to the generic
            // constructor that has no case above.
            default:
                PlayerBinding binding7 = holder.binding;
                String tag7 = AudioUtils.TAG;
                AnalyticsEventListener listener7 = binding7.owner.analyticsListener;
                listener7.notifyListeners(listener7.getLastReportedEventTime(), 1017, new EventNotifier((byte) 9));
                return;
        }
    }
}
