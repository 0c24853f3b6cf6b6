/*
 * Routes clicks on the vehicle-selection screen by action. Action 0 clears the search and reloads
 * page 1. Action 3 opens an input dialog for the search field. Action 4 finishes with RESULT_OK
 * and a Status extra of "0". Every other value loads the page number stored in the clicked view's
 * tag.
 */
package unnamed;

import android.view.View;

import com.solrinix.genservicedesk.view.SelectVehicleActivity;
import android.app.Activity;

public final class SelectVehicleClickListener implements View.OnClickListener {
    public final byte action;

    public final SelectVehicleActivity activity;

    public SelectVehicleClickListener(SelectVehicleActivity activity, byte action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {

        switch (action){
            case 0:
                try {
                    activity.searchText = "";
                    // Clears both the stored search text and the input field, so they agree before
                    // page 1 reloads.
                    activity.searchInput.setText("");

                    activity.loadPage(1);
                } catch (Exception e){
                    // The failure is logged with the exception's simple class name and "DESK", and
                    // is not rethrown.
                    ErrorLogger.logError(new StringBuilder(e.getClass().getSimpleName()), ": ", e, "DESK", e);
                }
                return;

            case 1:
                // The tag must hold an Integer: any other type throws ClassCastException, and a
                // null tag throws NullPointerException on unboxing.
                activity.loadPage((int) view.getTag());
                return;

            case 2:
                activity.loadPage((int) view.getTag());
                return;

            case 3:
                try {
                    SwitchedHandler swd2 =
                            new SwitchedHandler(activity, (byte) 27);

                    AppUtils.showInputDialog(activity.activity, activity.searchInput, true, swd2);
                } catch (Exception e){
                    // Any failure while opening the input dialog is shown as an error dialog with
                    // the exception's message.
                    activity.dialogs.showError(e.getMessage());
                }
                return;

            case 4:
                activity.setResult(Activity.RESULT_OK, new android.content.Intent().putExtra("Status", "0"));
                activity.finish();

                return;

            case 5:
                activity.loadPage((int) view.getTag());

                return;

            default:
                activity.loadPage((int) view.getTag());

                return;
        }
    }
}
