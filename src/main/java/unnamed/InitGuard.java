/*
 * Tracks one-time initialization against a shared AnalyticsCore: the main constructor raises its
 * pendingInits count, and initialize marks the object done and raises initializedCount, reporting
 * a second call through failIllegalState.
 */
package unnamed;

public abstract class InitGuard extends AbstractLogger {
    public boolean initialized;

    public InitGuard(AnalyticsCore firebaseAnalytics) {
        super(firebaseAnalytics);
        ++((AnalyticsCore) this.analytics).pendingInits;
    }

    /**
     * Subclasses return true to keep initialize from marking the object, leaving it unset for a
     * later call.
     */
    public boolean canInitialize() {
        return false;
    }

    public final void ensureInitialized() {
        if (this.initialized) {
            return;
        }
        CommandDispatcher2.failIllegalState("Not initialized");
    }

    public final void initialize() {
        if (!this.initialized) {
            if (!this.canInitialize()) {
                ((AnalyticsCore) this.analytics).initializedCount.incrementAndGet();
                this.initialized = true;
            }
            return;
        }
        CommandDispatcher2.failIllegalState("Can't initialize twice");
    }

    // Does not count towards the pending initializations.
    public InitGuard(AnalyticsCore firebaseAnalytics, int i) {
        super(firebaseAnalytics);
    }
}
