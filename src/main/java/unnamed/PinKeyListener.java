/*
 * Key listener that checks a PIN typed into a dialog's field when Enter is pressed. On a match it
 * dismisses the dialog; otherwise it clears the field and shows an error. Only the Enter key-down
 * is consumed, so other keys and the matching key-up reach the field as usual.
 */
package unnamed;

import android.app.Dialog;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.View;

import com.google.android.material.textfield.TextInputEditText;

import java.util.Date;
import java.util.Objects;

import za.co.melsania.genesissystems.views.SetupActivity;

public final class PinKeyListener implements View.OnKeyListener {
    public final TextInputEditText input;
    public final AppDialog dialog;

    public PinKeyListener(TextInputEditText input, AppDialog dialog) {
        this.input = input;
        this.dialog = dialog;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent event) {
        TextInputEditText pinInput = this.input;
        Dialog pinDialog = this.dialog;
        int defaultIndex = SetupActivity.DEFAULT_INDEX;

        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
            try {
                // Clears any earlier error before the new check.
                pinInput.setError(null);
                Editable text = pinInput.getText();
                // A null text throws here and lands in the catch, which still consumes the key.
                Objects.requireNonNull(text);
                String pin = text.toString();
                if (!pin.isEmpty()) {
                    // The expected PIN is the current date/time in the app's PIN format
                    if (AppGlobals.hourDayMonthFormat.format(new Date()).equalsIgnoreCase(pin)) {
                        // On a match the dialog closes and the field is emptied for its next use.
                        pinDialog.dismiss();
                        pinInput.setText("");
                    } else {
                        pinInput.setText("");
                        pinInput.setError("That PIN is not correct.");
                        pinInput.requestFocus();
                    }
                } else {
                    pinInput.setText("");
                    pinInput.setError("Please enter a PIN.");
                    pinInput.requestFocus();
                }
            } catch (Exception e) {
                e.getStackTrace();
            }

            return true;
        }

        return false;
    }
}
