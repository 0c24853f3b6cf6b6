// Members of unnamed.MultiHandler that serve copied library internals (firebase datatransport, ExoPlayer extractors, lifecycle state observer); kept as written, not built.
// from class header (original implements list)
public final class MultiHandler implements FailureListener, SubscriptionHandler, ExtractorSource, ActionCallback, ResultCallback, ErrorConsumer, ObserverAction, RegistrarFactory, RefreshCallback {
// from public static void throwFlagged(String prefix, Object first, Object second)
    public static void throwFlagged(String prefix, Object first, Object second) {
        // Uses code 4 of FlaggedException.
        throw new FlaggedException(new StringBuilder(prefix).append(first).append(second).toString(), (byte) 4);
    }
// from public void handle(SubscriptionAction subscriptionAction)
    @Override
    public void handle(SubscriptionAction subscriptionAction) {
    }
// from onFailure(Exception) (its @Override of the missing FailureListener; TaggedHolder2 hands it as a method reference)
    @Override
// from public void apply(StateObserver stateObserver, StateChange stateChange, boolean force)
    @Override
    public void apply(StateObserver stateObserver, StateChange stateChange, boolean force) {
        // Kind 22 starts and 23 finishes. Every other kind clears the observer.
        switch (this.kind) {
            case 22:
                stateObserver.onStart(stateChange);
                return;
            case 23:
                stateObserver.onFinish(stateChange);
                return;
            default:
                stateObserver.onClear();
                return;
        }
    }
// from public Object create(ServiceHolder serviceHolder)
    @Override
    public Object create(ServiceHolder serviceHolder) {
        return TransportRegistrar.b(serviceHolder);
    }
// from public StreamExtractor[] createExtractors()
    @Override
    public StreamExtractor[] createExtractors() {
        // Kind 3 gives ExtractorJ and kind 8 gives ExtractorK. Any other kind gives ExtractorL
        // built from default settings. Each call returns new instances.
        switch (this.kind) {
            case 3:
                return new StreamExtractor[]{new ExtractorJ()};
            case 8:
                return new StreamExtractor[]{new ExtractorK()};
            default:
                Timestamp2 timestamp2 = new Timestamp2(0L);
                SharedList sharedList = ImmutableList2.SHARED;
                EmptyListConstant emptyList = EmptyListConstant.EMPTY;
                Tracker tracker = new Tracker(emptyList, 0);
                ListenerConfig listenerConfig = Listener.DEFAULT;
                return new StreamExtractor[]{new ExtractorL(1, 1, listenerConfig, timestamp2, tracker)};
        }
    }
// from public void onAction()
    @Override
    public void onAction() {
        // Always throws a NullPointerException for every kind.
        throw null;
    }
