/*
 * Serves the auth screen as both an RxJava single observer and a result listener. A produced file
 * is opened on success, and the subscription is kept in the activity's subscriptions. A result
 * array either fills the user code or shows its error message. Every failure path ends in an error
 * dialog on the activity.
 */
package unnamed;

import android.util.SparseArray;

import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.Disposable;

import java.io.File;

import za.co.melsania.genesissystems.views.AuthActivity;

public final class AuthFileCallback implements SingleObserver, ResultListener4
{
	public final AuthActivity activity;

	public AuthFileCallback(final AuthActivity activity)
	{
		this.activity = activity;
	}

	// Not part of either callback; nothing calls it.
	public void onDismiss()
	{
	}

	@Override
	public void onSuccess(final Object file)
	{
		final AuthActivity auth = this.activity;
		auth.hostActivity.dialogs.showProgress("", false);
		// A null result opens nothing and shows no error.
		if (file != null)
			try
			{
				AppUtils.openFile(auth.hostActivity, (File) file);
			}
			catch (Exception e)
			{
				// Any exception from opening the file is shown by its message instead of
				// propagating out of the observer.
				auth.dialogs.showError(e.getMessage());
			}
	}

	@Override
	public void onSubscribe(final Disposable event)
	{
		this.activity.subscriptions.add(event);
	}

	@Override
	public void onResult(final SparseArray result)
	{
		// Slots 0, 1 and 2 hold the error code, message and user code; only a code of "0" in any
		// letter case counts as success.
		final String errorCode = AppUtils.getString(result, 0);
		final String errorMessage = AppUtils.getString(result, 1);
		final String userCode = AppUtils.getString(result, 2);
		if (errorCode.equalsIgnoreCase("0"))
		{
			final AuthActivity activity = this.activity;
			activity.userCodeInput.setText(userCode);
			// After the user code is filled in, the password field's click handling is triggered.
			activity.passwordInput.performClick();
		} else
		{
			this.activity.dialogs.showError(errorMessage);
		}
	}

	@Override
	public void onError(final Throwable e)
	{
		final AuthActivity activity = this.activity;
		// The throwable's own message is not shown; a fixed retry message replaces it.
		activity.dialogs.showError("Couldn't create the file. Please try again.");
	}

	@Override
	public void onFailure(final Throwable e)
	{
		this.activity.dialogs.showError(e.getMessage());
	}
}
