/*
 * Handles button taps on a weighing screen by dispatching on an action code fixed at construction.
 * Codes 0 and 1 set or clear the tare through the activity's weight fields, 2 finishes the
 * activity, 3 restarts the scale and 4 toggles it. Any other code confirms the weight: outside
 * verify mode it opens a yes/no dialog, and in verify mode it checks the weight against a
 * tolerance, then shows an error or returns the weighed item to the caller in a result intent.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.solrinix.genservicedesk.R;

import za.co.melsania.genesissystems.views.selects.WeighProductActivity;

public final class WeighProductClickListener implements View.OnClickListener {

    /**
     * Selects the onClick branch; every value outside 0 to 4 takes the confirmation path.
     */
    public final byte action;
    public final WeighProductActivity activity;

    public WeighProductClickListener(WeighProductActivity act, byte ACTION) {
        this.action = ACTION;
        this.activity = act;
    }

    @Override
    public final void onClick(View v) {

        int j = WeighProductActivity.NO_REQUEST;

        switch (action) {
            case 0: {
                WeighProductActivity act = activity;

                // Set Tare
                AppUtils.clickFeedback(act);

                // Tare becomes the current gross reading; only the reset branch below writes the
                // tare setting.
                act.tareWeight = act.grossWeight;

                act.updateWeightViews();
                Toast.makeText(act, "Tare set to the current weight.", Toast.LENGTH_SHORT).show();
                return;
            }

            case 1: {
                WeighProductActivity act = activity;

                // Reset Tare
                AppUtils.clickFeedback(act);

                // The in-memory tare is cleared before the save, so it stays 0 even when saving
                // fails and the views are left unrefreshed.
                act.tareWeight = 0D;

                // 76: scale tare setting
                if (!act.displayPolicy.saveSetting(76, String.valueOf(0D))) {
                    act.dialogs.showError("Couldn't save Scale Tare. Please try again.");
                } else {
                    act.updateWeightViews();
                    Toast.makeText(act, "Tare reset to zero.", Toast.LENGTH_SHORT).show();
                }
                return;
            }

            case 2: {
                activity.finishWithStatus();
                return;

            }

            case 3:
                AppUtils.clickFeedback(activity);
                // Stopping and then starting restarts the scale whether or not it was running.
                activity.stopScale();
                activity.startScale();
                break;

            case 4: {
                WeighProductActivity act = activity;
                AppUtils.clickFeedback(act);
                if (act.scaleRunning)
                    act.stopScale();
                else
                    act.startScale();
                break;
            }

            default:
                WeighProductActivity act = activity;
                // Let user confirm if weight is as it should be
                act.confirmEnabled = false;

                // The tolerance-failure path and the outer exception handler set confirmEnabled
                // back to true.
                try {
                    // Outside verify mode the user judges the weight in a dialog; in verify mode
                    // the code checks it against expectedWeight instead.
                    if (!act.verifyMode) {
                        final AppDialog dialog = new AppDialog(act.hostActivity, 17);
                        dialog.setContentView(R.layout.dialog_query);
                        // Title and message views
                        TextView title = ((TextView) dialog.findViewById(R.id.title));
                        TextView messageTextView = ((TextView) dialog.findViewById(R.id.message));
                        // Close button
                        ((ImageButton) dialog.findViewById(R.id.btnClose)).setOnClickListener(new DialogDismissListener2(dialog, (byte) 26));
                        Button yesButton = (Button) dialog.findViewById(R.id.btnYes);
                        Button noButton = (Button) dialog.findViewById(R.id.btnNo);
                        // The no button gets code 0 and the yes button code 1 on the same
                        // ConfirmClickListener class.
                        noButton.setOnClickListener(new ConfirmClickListener(act, dialog, (byte) 0));
                        yesButton.setOnClickListener(new ConfirmClickListener(act, dialog, (byte) 1));
                        noButton.setText(act.getString(R.string.no));
                        yesButton.setText(act.getString(R.string.yes));

                        StringBuilder message = new StringBuilder();
                        // The unit is lowercased, so KG shows as kg in small red bold text after
                        // the amount.
                        message.append("<h2>Net weight is <font color='#ff0000'><b>")
                                .append(AppUtils.formatAmount(act.netWeight))
                                .append(" <small>")
                                .append(act.weightUnit.toLowerCase())
                        ;
                        message.append("</small></b></font></h2><br/>")
                                .append("<br/>Are you happy with the weight?")
                        ;

                        title.setText(Html.fromHtml("Weight", Html.FROM_HTML_MODE_LEGACY));
                        messageTextView.setText(Html.fromHtml(message.toString(), Html.FROM_HTML_MODE_LEGACY));
                        // The method returns right after show, so the outcome is left to the
                        // dialog's listeners.
                        dialog.setOnDismissListener(new WeighDismissListener(act, (byte) 1));
                        dialog.show();
                        return;
                    }

                    // Accept the weight only if it lies within the tolerance of the expected weight
                    double tolerance = act.maxTolerance / 100.0,
                            min = act.expectedWeight * (1 - tolerance),
                            max = act.expectedWeight * (1 + tolerance);

                    // Writing this as a negated range test means a NaN net weight also fails.
                    if (!(act.netWeight >= min && act.netWeight <= max)) {
                        StringBuilder message = new StringBuilder();
                        message.append("Whoops, Weight is:<br/>");
                        // Weights below min, and NaN, are reported as below expected.
                        if (act.netWeight > act.expectedWeight) {
                            message.append("<h3>OVER EXPECTED</h3>");
                        } else {
                            message.append("<h3>BELOW EXPECTED</h3>");
                        }
                        message.append("Expected: <b>").append(AppUtils.formatAmount(act.expectedWeight)).append("</b>")
                                .append("<br/>Actual: <b>").append(AppUtils.formatAmount(act.netWeight)).append("</b>")
                                .append("<br/>Tolerance: <b>").append(AppUtils.formatNumber(act.maxTolerance)).append("%</b>")
                                .append("<br/>");

                        act.hostActivity.dialogs.showError(message.toString());
                        act.confirmEnabled = true;
                        return;
                    }


                    try {
                        Intent resultIntent = new Intent();
                        resultIntent.putExtra("Status", "0");
                        resultIntent.putExtra("WEIGHT_VERIFIED", true);
                        resultIntent.putExtra("TROLLEYITEM", act.trolleyItem);
                        resultIntent.putExtra("DEBTOR", act.debtor);
                        resultIntent.putExtra("VATINDICATOR", act.vatIndicator);
                        resultIntent.putExtra("NET_WEIGHT", act.netWeight);
                        resultIntent.putExtra("TARE", act.tareWeight);
                        resultIntent.putExtra("WEIGHT_TYPE", act.weightUnit);
                        // The result is set before finish so that it is delivered when the
                        // activity closes.
                        act.setResult(Activity.RESULT_OK, resultIntent);

                        act.hostActivity.finish();
                    } catch (Exception e) {
                        // A failure here leaves confirmEnabled false, because this inner catch
                        // stops the outer handler from re-enabling it.
                        Toast.makeText(act.hostActivity, "Error: " + e.getMessage(), Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    // Nothing is logged or shown; the user only gets the confirm action back.
                    e.fillInStackTrace();
                    act.confirmEnabled = true;
                }
                break;
        }

    }
}
