/*
 * Reacts to an editor action on the registration dialog's name field by passing both the cell and
 * name fields to the chat screen, which checks them and starts the chat.
 */
package unnamed;

import android.view.KeyEvent;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputEditText;

import za.co.melsania.genesissystems.views.LiveChatActivity;

/**
 * The done key of the chat registration dialog's name field checks both fields and starts the chat.
 */
public final class RegistrationEditorActionListener implements TextView.OnEditorActionListener {
    public final LiveChatActivity activity;
    public final AppDialog dialog;
    public final TextInputEditText cell;
    public final TextInputEditText name;

    public RegistrationEditorActionListener(LiveChatActivity activity, AppDialog dialog, TextInputEditText cell, TextInputEditText name) {
        this.activity = activity;
        this.dialog = dialog;
        this.cell = cell;
        this.name = name;
    }

    @Override
    public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        // Every action id and key event is treated the same, so any editor action on the field
        // triggers the check.
        this.activity.validateAndStart(this.cell, this.name);
        // Returning true consumes the action, so the default handling for it does not run.
        return true;
    }
}
