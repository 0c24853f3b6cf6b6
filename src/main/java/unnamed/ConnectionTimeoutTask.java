/*
 * Runs as a delayed task whose action byte decides what happens when it fires. Action 0
 * disconnects the dispatcher if it is still connected and logs the inactivity. Any other value
 * only logs a warning that tasks have been queued for a long time.
 */
package unnamed;

public final class ConnectionTimeoutTask extends DelayedTask {
    public final byte action;
    
    public final EventDispatcher3 service;
    public ConnectionTimeoutTask(EventDispatcher3 eventDispatcher3, AppServices appServices, byte action) {
        super(appServices);
        this.action = action;
        this.service = eventDispatcher3;
    }

    @Override
    public final void execute() {
        switch (action) {
            case 0:
                this.service.checkState();
                if (this.service.isConnected()) {
                    // The host is cast to AnalyticsCore to reach its log, and checkReady is called
                    // on that log before each write, in both branches.
                    ServiceLog serviceLog = ((AnalyticsCore) service.host).log;
                    AnalyticsCore.checkReady(serviceLog);
                    serviceLog.infoLog.log("Inactivity, disconnecting from the service");
                    this.service.disconnect();
                    break;
                }
                break;
            default:
                ServiceLog serviceLog = ((AnalyticsCore) service.host).log;
                AnalyticsCore.checkReady(serviceLog);
                serviceLog.warningLog.log("Tasks have been queued for a long time");
        }
    }
}
