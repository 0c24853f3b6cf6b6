/*
 * Click handler for the ticket lines menu dialog; the action code fixed at construction decides
 * what a click does. Most codes launch NewJobLineActivity through the activity's cameraLauncher,
 * passing the job, the technician, a line TYPE and sometimes a ROUND_TRIP or TRACK_TASK extra.
 * Code 7 opens a second dialog for toll gate fees. Codes 8 to 10 open browser options, the camera
 * or an image picker, logging any failure and showing it as a toast. Any unlisted code behaves as
 * a round-trip travel line.
 */
package unnamed;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.solrinix.genservicedesk.R;
import com.solrinix.genservicedesk.view.NewJobLineActivity;
import com.solrinix.genservicedesk.view.TicketLinesActivity;

public final class TicketLineClickListener implements View.OnClickListener {
    /**
     * Codes 0 to 10 each have their own branch; every other value takes the default branch.
     */
    public final byte action;
    public final TicketLinesActivity activity;
    public final AppDialog dialog;

    public TicketLineClickListener(TicketLinesActivity activity, AppDialog dialog, byte action) {
        this.action = action;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        byte action = this.action;
        Dialog popup = this.dialog;
        TicketLinesActivity activity = this.activity;
        int i = TicketLinesActivity.DEFAULT_CODE;
        Intent intent;
        switch (action) {
            // One-way travel line: TYPE is TRAVEL with ROUND_TRIP false. The default branch sends
            // the round-trip form.
            case 0:
                popup.dismiss();
                intent = new Intent(activity.currentActivity, NewJobLineActivity.class);
                intent.putExtra("JOB", activity.job);
                intent.putExtra("TECH", activity.technician);
                intent.putExtra("TYPE", "TRAVEL");
                intent.putExtra("ROUND_TRIP", false);
                activity.cameraLauncher.launch(intent);
                return;
            // Codes 1 and 2 both send SUP_TRAVEL and differ only in ROUND_TRIP, which is true for
            // 1 and false for 2.
            case 1:
                popup.dismiss();
                intent = new Intent(activity.currentActivity, NewJobLineActivity.class);
                intent.putExtra("JOB", activity.job);
                intent.putExtra("TECH", activity.technician);
                intent.putExtra("TYPE", "SUP_TRAVEL");
                intent.putExtra("ROUND_TRIP", true);
                activity.cameraLauncher.launch(intent);
                return;
            case 2:
                popup.dismiss();
                intent = new Intent(activity.currentActivity, NewJobLineActivity.class);
                intent.putExtra("JOB", activity.job);
                intent.putExtra("TECH", activity.technician);
                intent.putExtra("TYPE", "SUP_TRAVEL");
                intent.putExtra("ROUND_TRIP", false);
                activity.cameraLauncher.launch(intent);
                return;
            // Codes 3 to 5 launch first and dismiss the menu afterwards, the reverse of the travel
            // codes, and they send no ROUND_TRIP extra.
            case 3:
                intent = new Intent(activity.currentActivity, NewJobLineActivity.class);
                intent.putExtra("JOB", activity.job);
                intent.putExtra("TECH", activity.technician);
                intent.putExtra("TYPE", "WORK");
                activity.cameraLauncher.launch(intent);
                popup.dismiss();
                return;
            case 4:
                intent = new Intent(activity.currentActivity, NewJobLineActivity.class);
                intent.putExtra("JOB", activity.job);
                intent.putExtra("TECH", activity.technician);
                intent.putExtra("TYPE", "COMMENT");
                activity.cameraLauncher.launch(intent);
                popup.dismiss();
                return;
            case 5:
                intent = new Intent(activity.currentActivity, NewJobLineActivity.class);
                intent.putExtra("JOB", activity.job);
                intent.putExtra("TECH", activity.technician);
                intent.putExtra("TYPE", "STOCK");
                activity.cameraLauncher.launch(intent);
                popup.dismiss();
                return;
            // Sends the same WORK type as code 3, plus TRACK_TASK set to true.
            case 6:
                popup.dismiss();
                intent = new Intent(activity.currentActivity, NewJobLineActivity.class);
                intent.putExtra("JOB", activity.job);
                intent.putExtra("TECH", activity.technician);
                intent.putExtra("TYPE", "WORK");
                intent.putExtra("TRACK_TASK", true);
                activity.cameraLauncher.launch(intent);
                return;
            case 7:
                // Builds a separate dialog from the edit-quantity layout and reuses its quantity
                // field to enter toll gate fees.
                AppDialog dialogue2 = new AppDialog(activity.currentActivity, 17);
                dialogue2.setContentView(R.layout.dialog_edit_line_qty);
                TextView messageView = (TextView) dialogue2.findViewById(R.id.message);
                TextView titleView = (TextView) dialogue2.findViewById(R.id.title);
                ImageButton closeButton = (ImageButton) dialogue2.findViewById(R.id.btnClose);
                TextInputEditText quantityField = (TextInputEditText) dialogue2.findViewById(R.id.txtQty);
                TextInputLayout textInputLayout = (TextInputLayout) dialogue2.findViewById(R.id.vwQty);
                Button changeStockButton = (Button) dialogue2.findViewById(R.id.buttonChangeStock);
                Button button = (Button) dialogue2.findViewById(R.id.button);
                // The close button dismisses the new dialog through DialogDismissListener2 with
                // code 28. The main button passes the quantity field and the new dialog to
                // TollGateFeeClickListener with code 0.
                closeButton.setOnClickListener(new DialogDismissListener2(dialogue2, (byte) 28));
                // Only the title view is null-checked; the other views are used directly, so the
                // layout must contain them.
                if (titleView != null) {
                    titleView.setText("Toll Gate Fees");
                }
                textInputLayout.setHint("");
                changeStockButton.setVisibility(View.GONE);
                quantityField.requestFocus();
                button.setOnClickListener(new TollGateFeeClickListener(activity, quantityField, dialogue2, (byte) 0));
                messageView.setText("Please enter all toll gate fees, if possible take photos of slips.");
                // The fee dialog is shown before the menu dialog is dismissed.
                dialogue2.show();
                popup.dismiss();
                return;
            case 8:
                // Codes 8 to 10 dismiss the menu first. They then catch any exception from their
                // action, log it under the SERVICE-DESK tag with a prefix naming the step, and
                // show a long toast.
                popup.dismiss();
                try {
                    // Opens browser options for the line currently selected in the activity.
                    activity.showBrowserOptions(activity.selectedLine);
                } catch (Exception e) {
                    ErrorLogger.logError(e, new StringBuilder("TicketLinesActivity action failed: "), "SERVICE-DESK", e);
                    Toast.makeText(activity.currentActivity, "Something went wrong. Please try again.", Toast.LENGTH_LONG).show();
                }
                return;
            case 9:
                popup.dismiss();
                try {
                    activity.launchCamera();
                } catch (Exception e) {
                    ErrorLogger.logError(e, new StringBuilder("StartCamera failed: "), "SERVICE-DESK", e);
                    Toast.makeText(activity.currentActivity, "Unable to open the camera. Please try again.", Toast.LENGTH_LONG).show();
                }
                return;
            case 10:
                popup.dismiss();
                try {
                    // setAction replaces the image-capture action set by the constructor, so the
                    // launched intent is a GET_CONTENT request for openable content of any image
                    // type.
                    Intent intent2 = new Intent("android.media.action.IMAGE_CAPTURE");
                    intent2.setAction("android.intent.action.GET_CONTENT");
                    intent2.addCategory("android.intent.category.OPENABLE");
                    intent2.setType("image/*");
                    activity.cameraLauncher.launch(intent2);
                } catch (Exception e) {
                    ErrorLogger.logError(e, new StringBuilder("TicketLinesActivity action failed: "), "SERVICE-DESK", e);
                    Toast.makeText(activity.currentActivity, "Something went wrong. Please try again.", Toast.LENGTH_LONG).show();
                }
                return;
            default:
                // Any code not listed above, for example 11, sends a TRAVEL line with ROUND_TRIP
                // true.
                popup.dismiss();
                intent = new Intent(activity.currentActivity, NewJobLineActivity.class);
                intent.putExtra("JOB", activity.job);
                intent.putExtra("TECH", activity.technician);
                intent.putExtra("TYPE", "TRAVEL");
                intent.putExtra("ROUND_TRIP", true);
                activity.cameraLauncher.launch(intent);
                return;
        }
    }
}
