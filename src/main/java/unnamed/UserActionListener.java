/*
 * Runs one action of the user task dialog, picked by the kind byte. The dialog is always dismissed
 * first, so it closes even if the action throws. Kinds 3 and 7 both run UserSaveCallable on an io
 * thread and pass its result to LoadingDialog on the main thread. They use different mode bytes, 1
 * with 3 and 2 with 7. The other kinds hand the user straight to a UsersFragment method or open
 * UserParametersActivity.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;
import za.co.melsania.genesissystems.views.UserParametersActivity;
import za.co.melsania.genesissystems.views.ui.UsersFragment;

/**
 * The buttons of UsersFragment's user task dialog, each closing that dialog first: 0 Reset
 * Password (asks to confirm), 1 Security Access and 2 System Parameters (the user's ACCESS / PARAM
 * list), 3 Generate Authenticator Code, 4 Link Card, 5 Disenroll and 6 Enroll Biometric; 7 is the
 * password reset's confirmation (a new password is made and saved).
 */
public final class UserActionListener implements View.OnClickListener {
    public final UsersFragment fragment;
    public final User user;
    public final AppDialog dialog;
    public final byte kind;

    public UserActionListener(UsersFragment fragment, User user, AppDialog dialog, byte kind) {
        this.fragment = fragment;
        this.user = user;
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        final UsersFragment f = this.fragment;
        // Dismissed before the switch so the task dialog never stays open behind a progress or
        // confirm dialog.
        this.dialog.dismiss();
        try {
            switch (this.kind) {
                case 0:
                    f.confirmPasswordReset(this.user);
                    return;
                case 1:
                case 2: {
                    final Intent intent = new Intent(f.hostActivity, UserParametersActivity.class);
                    intent.putExtra("USER", this.user);
                    // Kind 1 sends TYPE "ACCESS" and kind 2 sends "PARAM"; both open the same
                    // screen.
                    intent.putExtra("TYPE", this.kind == 1 ? "ACCESS" : "PARAM");
                    // Launched through the fragment's result launcher so its callback sees what
                    // the parameters screen returns.
                    f.activityLauncher.launch(intent);
                    return;
                }
                case 3:
                    // Progress appears before the work is scheduled; subscribeOn moves
                    // UserSaveCallable off the main thread and observeOn brings its result back
                    // for LoadingDialog.
                    f.hostActivity.dialogs.showProgress("Please wait...", true);
                    Single.fromCallable(new UserSaveCallable(f, this.user, (byte) 1))
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new LoadingDialog(f, this.user, (byte) 3));
                    return;
                case 4:
                    f.linkNfcCard(this.user);
                    return;
                case 5:
                    f.removeBiometric(this.user);
                    return;
                case 6:
                    f.enrollBiometric(this.user);
                    return;
                // Takes kind 7 and any other kind above 6.
                default:
                    f.hostActivity.dialogs.showProgress("Please wait...", true);
                    Single.fromCallable(new UserSaveCallable(f, this.user, (byte) 2))
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new LoadingDialog(f, this.user, (byte) 7));
            }
        } catch (Exception e) {
            // Catches only failures while starting an action; an error inside the background
            // Single goes to LoadingDialog, not here.
            f.hostActivity.dialogs.showError(e.getMessage());
        }
    }
}
