package unnamed;

import za.co.melsania.genesissystems.views.ui.UsersFragment;

/**
 * The UI-thread step after NfcWriteCallback wrote (or failed to write) a user's NFC card: the link
 * dialog closes, and the card id is stored on the user and saved; a failed write still links the
 * card by the id read from it, and says so.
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
        if (this.cardId.isEmpty()) {
            this.fragment.hostActivity.dialogs.showError("Couldn't read the NFC card. Please try again.");
            return;
        }
        if (!this.written) {
            this.fragment.hostActivity.dialogs.showError("The profile couldn't be written to the card; the card is linked by its id.");
        }
        this.user.cardId = this.cardId;
        this.fragment.saveUser(this.user);
    }
}
