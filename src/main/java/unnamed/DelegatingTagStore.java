/*
 * Implements SessionBridge by forwarding to a delegate held in a volatile field. The delegate is
 * either another SessionBridge or a ProviderHolder2. getController forwards, or builds a fresh
 * Options3 subscription and hands it to the provider inside a task. sendCommand and setExtra
 * forward only to a SessionBridge delegate and do nothing otherwise.
 */
package unnamed;

import android.os.Bundle;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;

public final class DelegatingTagStore implements SessionBridge {
	public volatile Object delegate;

	public DelegatingTagStore() {
	}

	@Override
	public final List getQueue() {
		return Collections.EMPTY_LIST;
	}

	@Override
	public final Controller getController(final TypedDispatcher context) {
		// The volatile field is read once, so the type check and the call see the same delegate
		// even if it is swapped concurrently.
		final Object d = delegate;
		if (d instanceof SessionBridge) {
			return ((SessionBridge) d).getController(context);
		}
		// Precondition: a delegate that is not a SessionBridge must be a ProviderHolder2.
		final ProviderHolder2 provider = (ProviderHolder2) d;
		final Options3 subscription = new Options3();
		subscription.callbacks = new HashSet<>();
		// The caller gets back the same subscription object that was passed into the task.
		provider.provide(new TaggedTask(subscription, context, (byte) 27));
		return subscription;
	}

	@Override
	public final void registerCallback(final ControllerCallback aObject) {
	}

	@Override
	public final void sendCommand(final String command, final String string, final Bundle bundle) {
		final Object d = delegate;
		SessionBridge strategy = null;
		strategy = d instanceof SessionBridge ? (SessionBridge) d : null;
		if (strategy != null) {
			strategy.sendCommand(command, string, bundle);
		}
	}

	@Override
	public final int getRatingType() {
		return 0;
	}

	@Override
	public final void sendEvent(final String aString) {
	}

	@Override
	public final void setExtra(final String key, final Object obj) {
		final Object d = delegate;
		SessionBridge strategy = null;
		strategy = d instanceof SessionBridge ? (SessionBridge) d : null;
		if (strategy != null) {
			strategy.setExtra(key, obj);
		}
	}
}
