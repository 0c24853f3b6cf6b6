/*
 * Turns the results of UsersFragment's background user tasks into dialogs as an Rx SingleObserver,
 * and also serves as the ShareCallback of the auth code dialog it opens. Every success, error and
 * start first calls dialogs.showProgress with false. A kind 3 success stores the code and its
 * bitmap on this object, which shareText and shareBitmap read later when the user taps a share
 * action. onStop drops the bitmap, so a later image share reports the auth error.
 */
package unnamed;

import android.graphics.Bitmap;
import android.util.Log;
import android.util.SparseArray;

import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.Disposable;
import za.co.melsania.genesissystems.views.ui.UsersFragment;

/**
 * Results of UsersFragment's user tasks (UserSaveCallable): kind 2 a user save and kind 7 a
 * password reset ({0: "0" or "EX", 1: message, 2: the password line}: success reloads the page),
 * kind 3 the authenticator link code (shown as a code image that can be shared).
 */
public final class LoadingDialog implements SingleObserver<Object>, ShareCallback {
    public final UsersFragment fragment;
    public final User user;
    public final byte kind;
    /**
     * Set only by a kind 3 success. shareText sends this text, while the shared image is named
     * from the user code instead.
     */
    public String code = "";
    public Bitmap bitmap;

    public LoadingDialog(UsersFragment fragment, User user, byte kind) {
        this.fragment = fragment;
        this.user = user;
        this.kind = kind;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onSuccess(Object result) {
        final DialogHost dialogs = this.fragment.hostActivity.dialogs;
        dialogs.showProgress("", false);
        // Kind 3 tasks return a plain String code; every other kind returns a SparseArray of
        // result lines.
        if (this.kind == 3) {
            this.code = (String) result;
            // An empty code opens no dialog at all, only the auth error.
            if (this.code.isEmpty()) {
                showAuthError();
                return;
            }
            // An encoding failure is logged and leaves bitmap null, but the dialog with the user
            // details is still posted.
            try {
                this.bitmap = AppUtils.toBitmap(this.code);
            } catch (Throwable e) {
                Log.e("DESK", e.getClass().getSimpleName() + ": " + e.getMessage(), e);
                this.bitmap = null;
            }
            final String message = "Usercode: <b>" + this.user.userCode + "</b><br>Username: <b>" + this.user.userName + "</b>";
            if (dialogs.activity != null) {
                // Passing this as the callback routes the dialog's share buttons back to shareText
                // and shareBitmap here.
                dialogs.mainHandler.post(new ShowAuthCodeTask(dialogs, false, this.bitmap, message, this));
            }
            return;
        }
        final SparseArray<String> array = (SparseArray<String>) result;
        if (AppUtils.getString(array, 0).equals("0")) {
            final String password = AppUtils.getString(array, 2);
            dialogs.showSuccess(AppUtils.getString(array, 1) + (password.isEmpty() ? "" : "<br/>" + password));
            this.fragment.loadPage(this.fragment.pageIndex);
        } else {
            dialogs.showError(AppUtils.getString(array, 1));
        }
    }

    @Override
    public void onError(Throwable e) {
        this.fragment.hostActivity.dialogs.showProgress("", false);
        this.fragment.hostActivity.dialogs.showError(e.getMessage());
    }

    @Override
    public void onStart() {
        this.fragment.hostActivity.dialogs.showProgress("", false);
    }

    @Override
    public void shareText() {
        AppUtils.shareText(this.fragment.hostActivity, this.code);
    }

    @Override
    public void onStop() {
        this.bitmap = null;
    }

    @Override
    public void showAuthError() {
        this.fragment.hostActivity.dialogs.showError("Whoops, failed to generate auth code! Try Again Later");
    }

    @Override
    public void shareBitmap() {
        try {
            // Fails with the auth error when the bitmap was never made or was dropped by onStop,
            // or when shareImage reports false. The image is named after the user code.
            if (this.bitmap == null || !AppUtils.shareImage(this.fragment.hostActivity, "genAuthCode_" + this.user.userCode, this.bitmap)) {
                showAuthError();
            }
        } catch (java.io.IOException e) {
            this.fragment.hostActivity.dialogs.showError(e.getMessage());
        }
    }
}
