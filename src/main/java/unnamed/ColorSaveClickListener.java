package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.Spinner;

import za.co.melsania.genesissystems.views.ui.UsersFragment;

/**
 * Kind 28: the user dialog's Reset Card button on UsersFragment: the user's linked card is
 * removed, the user saved and the button hidden. Kind 25: the Save button of SetupActivity's
 * Point Of Sale Consent dialog (PosConsentCallback): the dialog closes and the QR of the queue
 * picked in its spinner is generated (SetupActivity.generateQr, as for the default queue).
 */
public final class ColorSaveClickListener implements View.OnClickListener {
    public final Object target;
    public final Object record;
    public final Button button;
    public final byte kind;
    public Spinner spinner;

    public ColorSaveClickListener(UsersFragment fragment, User user, Button button, byte kind) {
        this.target = fragment;
        this.record = user;
        this.button = button;
        this.kind = kind;
    }

    public ColorSaveClickListener(PosConsentCallback callback, AppDialog dialog, Spinner spinner, byte kind) {
        this.target = callback;
        this.record = dialog;
        this.button = null;
        this.spinner = spinner;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (this.kind == 25) {
            final PosConsentCallback callback = (PosConsentCallback) this.target;
            RabbitMqMaster queue = (RabbitMqMaster) this.spinner.getSelectedItem();
            if (queue == null) {
                callback.activity.hostActivity.dialogs.showError("Select a queue.");
                return;
            }
            ((AppDialog) this.record).dismiss();
            callback.activity.generateQr(queue.code);
            return;
        }
        final UsersFragment fragment = (UsersFragment) this.target;
        final User user = (User) this.record;
        user.cardId = "";
        this.button.setVisibility(View.GONE);
        fragment.saveUser(user);
    }
}
