/*
 * Handles a search reply for an input field of a TillMastersFragment. The reply arrives as a
 * SparseArray whose keys 0, 1 and 2 hold a status, a message and the data. A status of "0" puts
 * the data into the input field, and any other status shows the message in the activity's error
 * dialog. Every mode, including the default, runs these same steps, and onFailure does nothing for
 * any mode, so a failed request leaves the field unchanged and shows nothing.
 */
package unnamed;

import android.util.SparseArray;

import za.co.melsania.genesissystems.views.ui.TillMastersFragment;
import za.co.melsania.genesissystems.widgets.NoImeEditText;

public final class SearchResultListener implements ResultListener4 {

    /**
     * Chosen by the creator; onResult and onFailure switch on it but treat all values alike.
     */
    public final byte mode;
    public final NoImeEditText input;
    public final TillMastersFragment fragment;

    public SearchResultListener(TillMastersFragment fragment, NoImeEditText input, byte mode)
    {
        this.mode = mode;
        this.input = input;
        this.fragment = fragment;
    }

    @Override
    public final void onResult(final SparseArray array) {

        switch (mode) {
            case 0: {
                final String status = AppUtils.getString(array, 0);
                final String message = AppUtils.getString(array, 1);
                final String data = AppUtils.getString(array, 2);

                // equalsIgnoreCase on a one-digit string matches only "0", so a status of "00" or
                // " 0" counts as failure and shows the message.
                if (status.equalsIgnoreCase("0"))
                {
                    // The field's whole text is replaced by data, not appended to.
                    input.setText(data);
                }
                else
                {
                    // The message goes to the dialog as received, and the input keeps its previous
                    // text.
                    fragment.activity.dialogs.showError(message);
                }
                break;
            }
            case 1: {
                final String status = AppUtils.getString(array, 0);
                final String message = AppUtils.getString(array, 1);
                final String data = AppUtils.getString(array, 2);

                if (status.equalsIgnoreCase("0"))
                {
                    input.setText(data);
                }
                else
                {
                    fragment.activity.dialogs.showError(message);
                }
                break;
            }
            case 2: {
                final String status = AppUtils.getString(array, 0);
                final String message = AppUtils.getString(array, 1);
                final String data = AppUtils.getString(array, 2);

                if (status.equalsIgnoreCase("0"))
                {
                    input.setText(data);
                }
                else
                {
                    fragment.activity.dialogs.showError(message);
                }
                break;
            }
            case 3: {
                final String status = AppUtils.getString(array, 0);
                final String message = AppUtils.getString(array, 1);
                final String data = AppUtils.getString(array, 2);

                if (status.equalsIgnoreCase("0"))
                {
                    input.setText(data);
                }
                else
                {
                    fragment.activity.dialogs.showError(message);
                }

                break;
            }
            default: {
                final String status = AppUtils.getString(array, 0);
                final String message = AppUtils.getString(array, 1);
                final String data = AppUtils.getString(array, 2);

                if (status.equalsIgnoreCase("0"))
                {
                    input.setText(data);
                }
                else
                {
                    fragment.activity.dialogs.showError(message);
                }
                break;
            }
        }


    }

    @Override
    public final void onFailure(Throwable e)
    {

        // Every label falls through to an empty default, so the throwable is dropped for all
        // modes.
        switch (mode)
        {
            case 0:
            case 1:
            case 2:
            case 3:
            default:
        }
    }
}
