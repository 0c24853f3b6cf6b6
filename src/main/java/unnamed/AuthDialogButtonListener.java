package unnamed;

import android.view.View;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;

import za.co.melsania.genesissystems.views.AuthActivity;
import za.co.melsania.genesissystems.widgets.NoImeEditText;

/**
 * The two buttons of AuthActivity's forgotten-PIN dialog (AuthClickListener 6) for the typed
 * username and the chosen profile: kind 0 asks the server to send the user a one-time PIN
 * (CloudApi.generateUserOtp, which keeps it on the local user, where the OTP dialog's check,
 * SendReportTask 1, reads it; TaggedHolder2 3 opens the OTP dialog on success), kind 1 goes
 * straight to the OTP dialog for the code of the user's authenticator app (GENAUTH).
 */
public final class AuthDialogButtonListener implements View.OnClickListener {
    public final AuthActivity activity;
    public final NoImeEditText input;
    public final SiteInfo site;
    public final byte kind;

    public AuthDialogButtonListener(AuthActivity activity, NoImeEditText input, SiteInfo site, byte kind) {
        this.activity = activity;
        this.input = input;
        this.site = site;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        String userName = String.valueOf(input.getText()).trim().toUpperCase();
        if (userName.isEmpty()) {
            input.setError("Please enter your username.");
            return;
        }
        if (kind == 1) {
            activity.inputDialog.dismiss();
            activity.showOtpDialog(site, userName, "GENAUTH");
            return;
        }
        activity.dialogs.showStatus("Requesting OTP...", true);
        SiteInfo profile = this.site;
        HubDatabase db = activity.displayPolicy;
        Single.fromCallable(() -> AppGlobals.settings.generateUserOtp(db,
                        db.getSysUser(profile.street, profile.suburb, userName), profile.label))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TaggedHolder2(activity, profile, userName, (byte) 3));
    }
}
