/*
 * Runs one callback for a target within a SyncGroup, with the path chosen by mode. Mode 0 delivers
 * the group's failure with code 5. Any other mode retains the group's resource, delivers it
 * together with the source, and then unregisters the target. Both paths check the target's gate,
 * lock the target's lock before the group, and call finishCallback unless the callback throws.
 */
package unnamed;

import java.util.ArrayList;

public final class LockedSyncTask implements Runnable
{
	public final byte mode;
	public final SyncGroup group;
	public final CallbackKey target;
	
	public LockedSyncTask(final SyncGroup group, final CallbackKey target, final byte mode) {
		super();
		this.mode = mode;
		this.group = group;
		this.target = target;
	}
	
	@Override
	public final void run() {
		switch (this.mode) {
			default: {
				final CallbackKey target = this.target;
				target.gate.check();
				synchronized (target.lock) {
					synchronized (this.group) {
						// Delivery happens only if the group's registrations still contain an
						// equal ListenerRegistration for this target; an unregistered target is
						// skipped, but finishCallback still runs.
						if (((ArrayList) this.group.registrations.entries).contains(new ListenerRegistration(this.target, ServiceStreams.SERVICE_KIND_B))) {
							this.group.resource.retain();
							final SyncGroup group = this.group;
							final CallbackKey callback = this.target;
							try {
								callback.notifyReady(group.resource, group.source);
							}
							catch (Throwable e) {
								// Any throwable from the callback is wrapped in SyncFailure, which
								// skips both removeTarget and finishCallback.
								throw new SyncFailure(e);
							}
							this.group.removeTarget(this.target);
						}
						this.group.finishCallback();
					}
				}
				return;
			}
			case 0: {
				final CallbackKey target = this.target;
				target.gate.check();
				synchronized (target.lock) {
					synchronized (this.group) {
						if (((ArrayList) this.group.registrations.entries).contains(new ListenerRegistration(this.target, ServiceStreams.SERVICE_KIND_B))) {
							final SyncGroup group = this.group;
							final CallbackKey callback = this.target;
							try {
								callback.notifyFailure(group.failure, 5);
							}
							catch (Throwable e) {
								throw new SyncFailure(e);
							}
						}
						this.group.finishCallback();
					}
				}
				return;
			}
		}
	}
}
