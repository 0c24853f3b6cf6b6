/*
 * Delivers one event, held as target, to each listener group that has subscribers, then reposts
 * the event to the session's queue in wrapped form. An ordinary event is reposted as
 * UnhandledEvent, an UnhandledEvent as UndeliveredEvent, and an UndeliveredEvent is not reposted,
 * which ends the chain. dispatch casts listeners to a TreeSet and session to a DefaultTracker, the
 * types the three-argument constructor supplies.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.TreeSet;

public final class EventDispatcher4
{
	public final Object listeners;
	public final Object target;
	public final Object session;
	/**
	 * Volatile so that a close seen from another thread stops the repost step.
	 */
	public volatile boolean closed;
    
    public EventDispatcher4() {
    	this.listeners = new LockObject((byte)21);
    	this.target = new LinkedHashMap();
		this.session = new LinkedHashSet();
    }

    public EventDispatcher4(DefaultTracker session, TreeSet listeners, Object app) {
		this.closed = false;
		this.session = session;
		this.listeners = listeners;
		this.target = app;
    }

	/**
	 * A null argument is ignored; an exception from MiscUtils.closeQuietly is passed to
	 * wrapAndThrow.
	 */
	public static void closeQuietly(final AutoCloseable autoCloseable) {
        if (autoCloseable != null) {
            try {
                MiscUtils.closeQuietly(autoCloseable);
            }
            catch (Exception ex) {
                MultiRoleHandler.wrapAndThrow(ex);
            }
        }
    }
    
	public void dispatch() {
        // Handlers are visited in the TreeSet's sort order, and those with an empty subscriber set
        // are skipped.
        for (final EventHandler2 eventHandler2 : (TreeSet<EventHandler2>) this.listeners) {
            final SubscriberSet subscribers = eventHandler2.subscribers;
            if (!subscribers.isEmpty()) {
                eventHandler2.invoker.invoke(this, target, subscribers);
			}
        }

		// An unhandled event is reposted wrapped once, and once more as undelivered
		if (!this.closed) {
			if (UnhandledEvent.class.equals(this.target.getClass()) || UndeliveredEvent.class.equals(this.target.getClass())) {
				if (!UndeliveredEvent.class.equals(this.target.getClass())) {
					((EventQueue)((DefaultTracker)this.session).queue).post(new UndeliveredEvent(this.target));
				}
			}
			else {
				((EventQueue)((DefaultTracker)this.session).queue).post(new UnhandledEvent(this.target));
			}
		}
    }
}
