/*
 * Serves SelectDebtorActivity in two roles. As a pull-to-refresh listener, it reloads the page the
 * screen is already on. As an activity-result callback, it reads Status and Message extras from a
 * screen it launched and shows an info message or an error. On Status "XX" it passes "XX" back to
 * its own caller and closes, so a chain of screens can unwind together.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import za.co.melsania.genesissystems.views.selects.SelectDebtorActivity;

/**
 * Pull-to-refresh listener and result handler of SelectDebtorActivity: a refresh reloads the
 * current page; a screen opened from here that answers Status "XX" closes this one too.
 */
public final class DebtorRefreshListener implements ActivityResultCallback, SwipeRefreshLayout.OnRefreshListener
{
    public final SelectDebtorActivity activity;

    public DebtorRefreshListener(SelectDebtorActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onRefresh()
    {
        // Clears the swipe spinner first, then reloads the same currentPage so the user stays on
        // their page.
        this.activity.swipeRefresh.setRefreshing(false);
        this.activity.loadRecords(this.activity.currentPage);
    }

    @Override
    public void onActivityResult(Object value)
    {
        ActivityResult result = (ActivityResult) value;
        // Cancelled results and results without an Intent are ignored.
        if (result.getResultCode() != Activity.RESULT_OK || result.getData() == null)
        {
            return;
        }
        Bundle extras = result.getData().getExtras();
        String status = "";
        String message = "";
        // With no extras, status stays "", which falls to the default case and does nothing.
        if (extras != null)
        {
            status = extras.getString("Status", "");
            message = extras.getString("Message", "");
            // When "MSG" is present, it overrides "Message".
            if (extras.containsKey("MSG"))
            {
                message = extras.getString("MSG");
            }
        }
        switch (MiscUtils.trimNonNull(status))
        {
            // For "0" and "1", an empty message shows nothing at all; otherwise "0" shows it as
            // info and "1" shows it as an error.
            case "0":
                if (!message.isEmpty())
                {
                    this.activity.dialogs.showMessage(message);
                }
                break;
            case "1":
                if (!message.isEmpty())
                {
                    this.activity.dialogs.showError(message);
                }
                break;
            case "XX":
                // Returns RESULT_OK with Status "XX" and an empty Message. A caller using this
                // same handler will then finish too, one screen at a time.
                Intent intent = MiscUtils.buildExtrasIntent("Status", "XX", "Message", "");
                this.activity.setResult(Activity.RESULT_OK, intent);
                this.activity.finish();
                break;
            default:
                break;
        }
    }
}
