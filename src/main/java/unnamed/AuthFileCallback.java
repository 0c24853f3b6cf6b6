package unnamed;

import android.util.SparseArray;

import java.io.File;

import za.co.melsania.genesissystems.views.AuthActivity;

public final class AuthFileCallback implements ErrorListener, ResultListener4
{
	public final AuthActivity activity;

	public AuthFileCallback(final AuthActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onDismiss()
	{
	}

	@Override
	public void onFileSaved(final Object file)
	{
		final AuthActivity auth = this.activity;
		auth.activity.dialogUtils.setLoading("", false);
		if (file != null)
			try
			{
				AppUtils.openFile(auth.activity, (File) file);
			}
			catch (Exception e)
			{
				auth.dialogUtils.showError(e.getMessage());
			}
	}

	@Override
	public void onEventReceived(final Releasable2 event)
	{
		this.activity.sessionTimer.add(event);
	}

	@Override
	public void onResultArray(final SparseArray result)
	{
		final String errorCode = AppUtils.getString(result, 0);
		final String errorMessage = AppUtils.getString(result, 1);
		final String userCode = AppUtils.getString(result, 2);
		if (errorCode.equalsIgnoreCase("0"))
		{
			final AuthActivity activity = this.activity;
			activity.userCodeInput.setText(userCode);
			activity.passwordInput.performClick();
		} else
		{
			this.activity.dialogUtils.showError(errorMessage);
		}
	}

	@Override
	public void onError(final Throwable e)
	{
		final AuthActivity activity = this.activity;
		activity.dialogUtils.showError("Couldn't create the file. Please try again.");
	}

	@Override
	public void onFailure(final Throwable e)
	{
		this.activity.dialogUtils.showError(e.getMessage());
	}
}
