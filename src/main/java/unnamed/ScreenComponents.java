/*
 * Wires a screen's components in one constructor. It creates a dispatcher and several helpers,
 * each given this object, and registers the observer with the host's observerRegistry last.
 */
package unnamed;

public final class ScreenComponents {
    public final FeatureFlags2 host;
    public final PlayerBinding provider;
    public final DispatcherFactory factory;
    public final AdState pending;
    public final Dispatcher3 stateFlow;
    public final ScreenNavigator navigator;
    public final ProgressListener listener;
    public final PlaybackPositionTracker pager;
    public final ComponentBinder binder;
    public final ComponentObserver observer;

    public ScreenComponents(FeatureFlags2 featureFlags2, PlayerBinding playerBinding, DispatcherFactory dispatcherFactory, int listenerMode, int pagerMode) {
        this.host = featureFlags2;
        this.provider = playerBinding;
        this.factory = dispatcherFactory;
        this.pending = new AdState();
        // The dispatcher and each later helper receive this while the constructor is still
        // running. Any field assigned after them is still null if they read it during
        // construction.
        this.stateFlow = dispatcherFactory.create(featureFlags2.source, new MessageRouter(this, (byte) 1));
        this.navigator = new ScreenNavigator(this);
        this.listener = new ProgressListener(this, listenerMode);
        this.pager = new PlaybackPositionTracker(this, pagerMode);
        this.binder = new ComponentBinder(this);
        this.observer = new ComponentObserver(this);
        featureFlags2.observerRegistry.register(this.observer);
    }
}
