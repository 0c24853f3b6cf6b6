/*
 * Runnable whose constructor picks the action. Built with a nanosecond count, it only null-checks
 * the manager. Built with a status, it shuts the manager's transport down as unavailable. Neither
 * constructor keeps its second argument.
 */
package unnamed;

public final class KeepaliveTask implements Runnable {
	// 0: only checks the manager, 1: shuts the transport down
	public final byte kind;
	public final ProviderHolder4 manager;

	public KeepaliveTask(ProviderHolder4 manager, long keepaliveWithoutCallsNanos) {
		this.kind = 0;
		this.manager = manager;
	}

	public KeepaliveTask(ProviderHolder4 manager, CallStatus shutdownNowStatus) {
		this.kind = 1;
		this.manager = manager;
	}

	@Override
	public final void run() {
		byte kind = this.kind;
		ProviderHolder4 manager = this.manager;
		switch (kind) {
			case 0:
				// getClass() throws a NullPointerException when manager is null; otherwise nothing
				// happens.
				manager.getClass();
				break;
			default:
				((Transport)manager.provider.transport).shutdownNow(CallStatus.UNAVAILABLE.withDescription("Keepalive failed. The connection is likely gone"));
				break;
		}
	}
}
