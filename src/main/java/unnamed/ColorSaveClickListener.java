package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.Spinner;

import java.io.Serializable;

import za.co.melsania.genesissystems.views.selects.SelectCRDContactActivity;
import za.co.melsania.genesissystems.views.selects.SelectCreditorActivity;
import za.co.melsania.genesissystems.views.selects.SelectDEBContactActivity;
import za.co.melsania.genesissystems.views.selects.SelectDebtorActivity;
import za.co.melsania.genesissystems.views.ui.UsersFragment;

/**
 * Kind 28: the user dialog's Reset Card button on UsersFragment: the user's linked card is
 * removed, the user saved and the button hidden. Kind 25: the Save button of SetupActivity's
 * Point Of Sale Consent dialog (PosConsentCallback): the dialog closes and the QR of the queue
 * picked in its spinner is generated (SetupActivity.generateQr, as for the default queue).
 * Kinds 18-21: the [YES] button of a picker's "You selected ...?" dialog (RowClickListener 8, 10,
 * 11, 13): the dialog closes and the picked row goes back to the caller with Status "0" under the
 * key its callers read (18 CRDCONTACT, 19 CRDMASTER, 20 DEBCONTACT, 21 DEBMASTER) and the
 * screen's ACTION_TYPE.
 */
public final class ColorSaveClickListener implements View.OnClickListener {
    public final Object target;
    public final Object record;
    public final Button button;
    public final byte kind;
    public Spinner spinner;
    public AppDialog dialog;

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

    public ColorSaveClickListener(ResultHandler2 handler, AppDialog dialog, Object record, byte kind) {
        this.target = handler;
        this.record = record;
        this.button = null;
        this.dialog = dialog;
        this.kind = kind;
    }

    private void handBack(CoreActivity picker, String key, String actionType) {
        this.dialog.dismiss();
        Intent intent = new Intent();
        intent.putExtra("Status", "0");
        intent.putExtra(key, (Serializable) this.record);
        intent.putExtra("ACTION_TYPE", actionType);
        picker.setResult(Activity.RESULT_OK, intent);
        picker.hostActivity.finish();
    }

    @Override
    public void onClick(View view) {
        if (this.kind >= 18 && this.kind <= 21) {
            Object picker = ((ResultHandler2) this.target).target;
            switch (this.kind) {
                case 18:
                    handBack((CoreActivity) picker, "CRDCONTACT", ((SelectCRDContactActivity) picker).actionType);
                    return;
                case 19:
                    handBack((CoreActivity) picker, "CRDMASTER", ((SelectCreditorActivity) picker).actionType);
                    return;
                case 20:
                    handBack((CoreActivity) picker, "DEBCONTACT", ((SelectDEBContactActivity) picker).actionType);
                    return;
                default:
                    handBack((CoreActivity) picker, "DEBMASTER", ((SelectDebtorActivity) picker).actionType);
                    return;
            }
        }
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
