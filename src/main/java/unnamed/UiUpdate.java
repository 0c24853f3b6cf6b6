package unnamed;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;

import za.co.melsania.genesissystems.views.ui.UsersFragment;

/**
 * The UI-thread step after NfcWriteCallback wrote (or failed to write) a user's NFC card: the link
 * dialog closes and the card is linked to the user by UserAuthTask (kind 1) in the background;
 * DispatchAdapter shows its answer (a failed write still links the card by the id read from it,
 * and says so).
 */
public final class UiUpdate implements Runnable {
    public final UsersFragment fragment;
    public final String cardId;
    public final User user;
    public final boolean written;

    public UiUpdate(UsersFragment fragment, String cardId, User user, boolean written) {
        this.fragment = fragment;
        this.cardId = cardId;
        this.user = user;
        this.written = written;
    }

    @Override
    public void run() {
        if (this.fragment.nfcDialog != null && this.fragment.nfcDialog.isShowing()) {
            this.fragment.nfcDialog.dismiss();
        }
        this.fragment.hostActivity.dialogs.showProgress("Linking the NFC card...", true);
        Single.fromCallable(new UserAuthTask(this.fragment, this.cardId, this.user, this.written))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DispatchAdapter(this.fragment, (byte) 13));
    }
}
