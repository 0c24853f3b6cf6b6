/*
 * Handles a server reply, delivered as a SparseArray of strings, for a text field on AuthActivity.
 * Every kind reads the same three entries: entry 2 fills statusText when entry 0 is "0", and
 * otherwise entry 1 is shown in a dialog. The kind only decides where dialogs go. Kinds 0 to 4 use
 * the host activity's dialogs, and any other value uses the activity's own. Failures reach a
 * dialog only for kinds outside 0 to 4.
 */
package unnamed;

import android.util.SparseArray;

import za.co.melsania.genesissystems.views.AuthActivity;
import za.co.melsania.genesissystems.widgets.NoImeEditText;

public final class AuthResultCallback implements ResultListener4
{

    @Override
    public final void onResult(SparseArray response)
    {
        switch (kind)
        {
        default:
        {
            String success = AppUtils.getString(response, 0);
            String message = AppUtils.getString(response, 1);
            String function_name = AppUtils.getString(response, 2);
            // The check ignores case. For example, {0:"0", 1:"Denied", 2:"Sales"} sets statusText
            // to "Sales", while {0:"1", 1:"Denied", ...} shows "Denied".
            if (success.equalsIgnoreCase("0"))
            {
                statusText.setText(function_name);
            } else
            {
                // Only the default kind shows the message through activity.dialogs directly.
                activity.dialogs.show(message);
            }
            return;
        }

        // Kinds 0 to 4 repeat the default logic but route messages through
        // activity.hostActivity.dialogs.
        case 0:
        {
            String success = AppUtils.getString(response, 0);
            String message = AppUtils.getString(response, 1);
            String function_name = AppUtils.getString(response, 2);
            if (success.equalsIgnoreCase("0"))
            {
                statusText.setText(function_name);
            } else
            {
                activity.hostActivity.dialogs.show(message);
            }
            return;
        }

        case 1:
        {
            String success = AppUtils.getString(response, 0);
            String message = AppUtils.getString(response, 1);
            String function_name = AppUtils.getString(response, 2);
            if (success.equalsIgnoreCase("0"))
            {
                statusText.setText(function_name);
            } else
            {
                activity.hostActivity.dialogs.show(message);
            }
            return;
        }

        case 2:
        {
            String success = AppUtils.getString(response, 0);
            String message = AppUtils.getString(response, 1);
            String function_name = AppUtils.getString(response, 2);
            if (success.equalsIgnoreCase("0"))
            {
                statusText.setText(function_name);
            } else
            {
                activity.hostActivity.dialogs.show(message);
            }
            return;
        }

        case 3:
        {
            String success = AppUtils.getString(response, 0);
            String message = AppUtils.getString(response, 1);
            String function_name = AppUtils.getString(response, 2);
            if (success.equalsIgnoreCase("0"))
            {
                statusText.setText(function_name);
            } else
            {
                activity.hostActivity.dialogs.show(message);
            }
            return;
        }

        case 4:
        {
            String success = AppUtils.getString(response, 0);
            String message = AppUtils.getString(response, 1);
            String function_name = AppUtils.getString(response, 2);
            if (success.equalsIgnoreCase("0"))
            {
                statusText.setText(function_name);
            } else
            {
                activity.hostActivity.dialogs.show(message);
            }
            return;
        }
        }
    }

    @Override
    public final void onFailure(Throwable throwable)
    {
        // Kinds 0 to 4 drop the failure silently. Any other kind passes getMessage on, which is
        // null for a throwable without a message.
        switch (kind)
        {
        default:
            activity.dialogs.show(throwable.getMessage());
            return;

        case 0:
        case 1:
        case 2:
        case 3:
        case 4:
            return;
        }
    }

    private final void onLoadError(Throwable throwable)
    {
    }

    private final void onNetworkError(Throwable throwable)
    {
    }

    private final void onTimeoutError(Throwable throwable)
    {
    }

    private final void onParseError(Throwable throwable)
    {
    }

    private final void onAuthError(Throwable throwable)
    {
    }

    /**
     * Any byte outside 0 to 4, negatives included, takes the default branch in both callbacks.
     */
    public final byte kind;
    public final NoImeEditText statusText;
    public final AuthActivity activity;

    public AuthResultCallback(AuthActivity activity, NoImeEditText statusText, byte kind)
    {
        this.kind = kind;
        this.statusText = statusText;
        this.activity = activity;
    }
}
