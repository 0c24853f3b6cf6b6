/*
 * Handles the reply to a branch lookup. It reads a status code, a message and a branch name from
 * keys 0, 1 and 2 of the result SparseArray. It then either writes the branch name into the input
 * field or shows the message in a dialog of the fragment's host activity. The value of kind picks
 * a switch case, but cases 0, 1 and default run the same steps, so every kind behaves alike.
 */
package unnamed;

import android.util.SparseArray;

import za.co.melsania.genesissystems.views.ui.BranchesFragment;
import za.co.melsania.genesissystems.widgets.NoImeEditText;

public final class BranchesCallback implements ResultListener4 {
    /**
     * Chosen at construction and never changed; any byte value is accepted, because values other
     * than 0 and 1 fall to the default case.
     */
    public final byte kind;
    public final NoImeEditText input;
    public final  BranchesFragment fragment;

    public BranchesCallback(BranchesFragment fragment, NoImeEditText input, byte kind) {
        this.kind = kind;
        this.input = input;
        this.fragment = fragment;
    }

    private void logError(Throwable t) {
        switch (kind) {

        }
    }

    private void reportError(Throwable t) {
        switch (kind) {

        }
    }

    private void dismissError(Throwable t) {
        switch (kind) {

        }
    }

    @Override
    public void onResult(SparseArray result) {
        switch (kind) {
            case 0:{
                BranchesFragment f =  fragment;
                String statusCode = AppUtils.getString(result, 0);
                String message = AppUtils.getString(result, 1);
                String branchName = AppUtils.getString(result, 2);

                // Only the status text 0 counts as success. For example, status 0 with name Main
                // sets the field to Main, while status 1 shows the message and leaves the field
                // unchanged.
                if (statusCode.equalsIgnoreCase("0")) {
                    input.setText(branchName);
                } else f.hostActivity.dialogs.show(message);
            }break;
            case 1: {
                BranchesFragment f = fragment;
                String statusCode = AppUtils.getString(result, 0);
                String message = AppUtils.getString(result, 1);
                String branchName = AppUtils.getString(result, 2);

                if (statusCode.equalsIgnoreCase("0")) {
                    input.setText(branchName);
                } else f.hostActivity.dialogs.show(message);
            }break;
            default:{
                BranchesFragment f = fragment;
                String statusCode = AppUtils.getString(result, 0);
                String message = AppUtils.getString(result, 1);
                String branchName = AppUtils.getString(result, 2);

                if (statusCode.equalsIgnoreCase("0")) {
                    input.setText(branchName);
                } else f.hostActivity.dialogs.show(message);
            } break;

        }
    }

    @Override
    public void onFailure(Throwable t) {
         switch (kind) {

        }
    }
}
