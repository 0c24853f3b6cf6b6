/*
 * Callback handler whose only effect is in onDelivery: for levels other than 0 and 1 it ignores
 * the incoming request and sends a fresh HttpRequest on ChannelRegistry.DEFAULT_CHANNEL to the
 * destination. The error, start, stop and message callbacks read the level and take no further
 * action.
 */
package unnamed;

public final class LevelFilteringLogger extends LockingStateAccessor {

    public final byte level;

    @Override
    public final void onError(String message, Throwable error) {
        byte level = this.level;
    }

    @Override
    public final void onStart() {
        byte level = this.level;
    }

    @Override
    public final void onStop() {
        byte level = this.level;
    }

    @Override
    public final void onMessage(AgentMessage message) {
        byte level = this.level;
    }

    @Override
    public final void onDelivery(DeliveryTarget destination, HttpRequest delivery) {
        // Level 0 or 1 drops the delivery; any other byte, e.g. 2 or -1, sends a new request
        // rather than the one passed in.
        switch (this.level) {
            case 0:
            case 1:
                return;
            default:
                destination.deliver(ChannelRegistry.DEFAULT_CHANNEL, new HttpRequest());
        }
    }

    private final void onUpdate(AgentMessage what) {
    }

    private final void onFinish(DeliveryTarget ty, HttpRequest value) {
    }

    private final void onCancel(DeliveryTarget source, HttpRequest payload) {
    }

    private final void logInfo(String message, Throwable error) {
    }

    private final void logWarning(String message, Throwable error) {
    }

    private final void logDebug(String message, Throwable error) {
    }

    private final void onEnter(AgentMessage message) {
    }

    private final void onExit(AgentMessage message) {
    }

    private final void onStart2() {
    }

    private final void onStop2() {
    }

    private final void onPause() {
    }

    private final void onResume() {
    }

    private final void onCreate() {
    }

    private final void onDestroy() {
    }

    /**
     * The level is set once here and stays fixed.
     */
    public LevelFilteringLogger(byte b) {
        super();
        this.level = b;
    }
}
