/*
 * One key listener serving two screens, chosen by constructor: kind 0 for the live chat input,
 * kind 1 for the main activity's search dialog. Each reacts only to key-down of Enter (kind 1 also
 * Search) and then returns true. Other keys return false so default handling continues.
 */
package unnamed;

import android.app.Dialog;
import android.view.KeyEvent;
import android.view.View;

import com.google.android.material.textfield.TextInputEditText;
import com.solrinix.genservicedesk.MainActivity;
import com.solrinix.genservicedesk.R;

import za.co.melsania.genesissystems.views.LiveChatActivity;
import za.co.melsania.genesissystems.widgets.MyAppActivity;

public final class KeyListenerHolder implements View.OnKeyListener {
    public final byte kind;
    public final MyAppActivity activity;
    public final TextInputEditText textField;
    public final KeyEvent.Callback callback;

    /**
     * Kind 1 keeps the dialog in callback so it can be dismissed after searching.
     */
    public KeyListenerHolder(MainActivity mainActivity, TextInputEditText textInputEditText, AppDialog appDialog) {
        this.kind = 1;
        this.activity = mainActivity;
        this.textField = textInputEditText;
        this.callback = appDialog;
    }

    /**
     * Kind 0 ignores the dialog argument and stores the fourth argument as callback. onKey passes
     * it, with textField, to validateAndStart.
     */
    public KeyListenerHolder(LiveChatActivity liveChatActivity, AppDialog inputDialog, TextInputEditText inputField, TextInputEditText inputReference) {
        this.kind = 0;
        this.activity = liveChatActivity;
        this.textField = inputField;
        this.callback = inputReference;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent event) {
        switch (this.kind) {
            case 0:
                LiveChatActivity activity = (LiveChatActivity) this.activity;
                TextInputEditText inputField = (TextInputEditText) this.callback;
                int code = LiveChatActivity.MODE_NONE;

                // Only key-down counts, so the key-up of the same press does not start validation
                // a second time.
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
                    activity.validateAndStart(this.textField, inputField);
                    return true;
                }
                return false;
        }

        // Any kind other than 0 reaches the search branch.
        MainActivity mainActivity = (MainActivity) this.activity;
        Dialog dialog = (AppDialog) this.callback;

        int code = MainActivity.DEFAULT_MODE;

        if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_SEARCH)) {
            // The filter label is HTML that shows the typed text in bold in the white color. For
            // example, typing pump gives Searching For <font
            // color='...'><strong>pump</strong></font>.
            String text = ErrorLogger.textOf(this.textField);

            mainActivity.jobFilter = new JobFilter("Searching For <font color='" + AppUtils.getColor(mainActivity.activeActivity, R.color.colorWhite) + "'><strong>" + text + "</strong></font>");

            JobFilter jobFilter = mainActivity.jobFilter;
            // Type and value are filled in before refreshFilterAndJobs reads the filter.
            jobFilter.type = "SEARCH";
            jobFilter.value = text;

            mainActivity.refreshFilterAndJobs();

            // The dialog closes only after the refresh call returns.
            dialog.dismiss();
            return true;
        }

        return false;
    }
}
