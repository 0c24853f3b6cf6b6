/*
 * Handles a click that saves a site profile through the setup activity's display policy. On
 * success it closes the keyboard, returns RESULT_OK with a Status extra and finishes the host
 * activity. The two constructors differ only in argument order, and that order sets kind. Kind 0
 * dismisses the dialog first and reports failure as a message. Any other kind saves inside a try,
 * shows exceptions as a toast and dismisses the dialog last.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import za.co.melsania.genesissystems.views.SetupActivity;
import za.co.melsania.genesissystems.widgets.MyAppActivity;

public final class SaveProfileClickListener implements View.OnClickListener {
	/**
	 * The (host, dialog, profile) constructor sets 0 and the (host, profile, dialog) one sets 1.
	 * onClick treats every non-zero value like 1.
	 */
	public final byte kind;

	public final SetupActivityHolder    host;
	public final SiteInfo               profile;
	public final AppDialog              dialog;

	public SaveProfileClickListener(SetupActivityHolder host, AppDialog dialog, SiteInfo profile) {
		this.kind = 0;
		this.host = host;
		this.dialog = dialog;
		this.profile = profile;
	}

	public SaveProfileClickListener(SetupActivityHolder host, SiteInfo profile, AppDialog dialog) {
		this.kind = 1;
		this.host = host;
		this.profile = profile;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view) {
		final AppDialog dialog;
		SetupActivity setupActivity;
		Intent intent;
		final boolean saved;
		SiteInfo info2;
		SiteInfo info3;

		switch (kind) {
			case 0:
				dialog = this.dialog;
				info2 = this.profile;

				// Dismissed before saving, so a failure message appears with the dialog already
				// gone.
				dialog.dismiss();
				// Throws ClassCastException if the holder's owner is not a SetupActivity.
				setupActivity = (SetupActivity) this.host.owner;
				// A version of 0 or less is treated as a new profile and saved. A positive
				// version, such as 3, goes to updateAppProfile instead.
				if (info2.version <= 0) {
					saved = setupActivity.displayPolicy.saveAppProfile(info2);
				} else {
					boolean updateAppProfile = setupActivity.displayPolicy.updateAppProfile(info2);
					saved = updateAppProfile;
				}
				if (!saved) {
					MyAppActivity activity = setupActivity.hostActivity;
					// The activity stays open, so the user can try again.
					activity.dialogs.showMessage("Couldn't save the app profile. Please try again.");
				} else {
					AppUtils.closeKeyboard(setupActivity.hostActivity);

					// Return meaningful data to parent activity
					intent = new Intent();
					intent.putExtra("Status", "XX");

					setupActivity.hostActivity.setResult(
							Activity.RESULT_OK,
							intent
					);
					// Close activity
					setupActivity.hostActivity.finish();
				}

				return;
			// In this branch the dialog stays open while saving and is closed only after success
			// or a caught exception. Exceptions from either save call are shown as a toast rather
			// than propagated.
			default:
				dialog = this.dialog;
				info3 = this.profile;
				setupActivity = (SetupActivity) this.host.owner;

				Exception error;
				try {
					AppUtils.closeKeyboard(setupActivity.hostActivity);

					boolean updateAppProfile2;
					if (info3.version <= 0) {
						updateAppProfile2 = setupActivity.displayPolicy.saveAppProfile(info3);
					} else {
						updateAppProfile2 = setupActivity.displayPolicy.updateAppProfile(info3);
					}
					if (!updateAppProfile2) {
						MyAppActivity activity2 = setupActivity.hostActivity;
						activity2.dialogs.showMessage("Couldn't save the app profile. Please try again.");
					} else {
						AppUtils.closeKeyboard(setupActivity.hostActivity);

						// Return meaningful data to parent activity
						intent = new Intent();
						intent.putExtra("Status", "XX");

						setupActivity.hostActivity.setResult(
								Activity.RESULT_OK,
								intent
						);

						// Close activity
						setupActivity.hostActivity.finish();
					}
				} catch (Exception error2) {
					error = error2;
					Toast.makeText(setupActivity.hostActivity, "Error: " + error.getMessage(), Toast.LENGTH_LONG).show();
				}
				// Reached after success, a save failure or a caught exception. On success this
				// runs after finish has been requested.
				dialog.dismiss();
				return;
		}
	}
}
