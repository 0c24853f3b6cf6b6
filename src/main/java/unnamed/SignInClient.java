/*
 * Sets up a sign-in client connection by passing 44 to RequestContext along with the options and
 * connection callbacks. The client always reports that sign-in is required. When extras are built,
 * it records the package named in the options if that differs from the context's own package.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;

public final class SignInClient extends RequestContext {
	public final boolean sessionEnabled = true;
	public final OptionCallback clientOptions;
	public final Bundle extras;
	public final Integer clientId;

	public SignInClient(final Context context, final Looper looper, final OptionCallback  clientOptions, final Bundle bundle, final ConnectionCallbacks googleApiClient, final ConnectionFailedListener connectionFailedListener) {
		super(context, looper, 44, clientOptions, googleApiClient, connectionFailedListener);
		this.clientOptions = clientOptions;
		extras = bundle;
		// The options' owner must be an Integer or null, or the cast throws ClassCastException.
		clientId = (Integer) clientOptions.owner;
	}

	@Override
	public final Bundle buildExtras() {
		final OptionCallback clientSettings = clientOptions;
		if (!context.getPackageName().equals((String) clientSettings.pendingNames)) {
			// The same Bundle is changed and returned on every call, so once this key is added it
			// stays set.
			extras.putString("com.google.android.gms.signin.internal.realClientPackageName", (String) clientOptions.pendingNames);
		}
		return extras;
	}

	@Override
	public final boolean isSignInRequired() {
		return sessionEnabled;
	}
}
