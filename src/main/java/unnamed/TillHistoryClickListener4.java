/*
 * Click handler for the till history screen whose action byte picks one of three behaviours.
 * Action 0 finishes the activity, 1 opens a menu dialog, and any other value opens an input dialog
 * for the activity's words field. Exceptions thrown while building either dialog are caught, and
 * their message is shown through the context's error dialog.
 */
package unnamed;

import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.solrinix.genservicedesk.R;

import za.co.melsania.genesissystems.views.TillHistoryActivity;

public final class TillHistoryClickListener4 implements View.OnClickListener {
    /**
     * Fixed at construction; every value other than 0 and 1 falls to the default branch.
     */
    public final byte action;

    public final TillHistoryActivity owner;

    public TillHistoryClickListener4(TillHistoryActivity tillActivity, byte param) {
        this.action = param;
        this.owner = tillActivity;
    }


    @Override
    public final void onClick(View v) {
        switch (this.action) {
            case 0: {
                this.owner.finishWithStatus();
                break;
            }
            case 1: {
                TillHistoryActivity activity = this.owner;
                try {
                    AppDialog profileTasksDialog = new AppDialog(activity.context, 17);
                    profileTasksDialog.setContentView(R.layout.dlg_profile_tasks);

                    TextView dialogTitleView = (TextView) profileTasksDialog.findViewById(R.id.title);

                    ImageButton closeButton = (ImageButton) profileTasksDialog.findViewById(R.id.btnClose);

                    Button button1 = (Button) profileTasksDialog.findViewById(R.id.btn1);

                    Button button2 = (Button) profileTasksDialog.findViewById(R.id.btn2);

                    Button button3 = (Button) profileTasksDialog.findViewById(R.id.btn3);
                    Button button4 = (Button) profileTasksDialog.findViewById(R.id.btn4);
                    Button button5 = (Button) profileTasksDialog.findViewById(R.id.btn5);

                    // The layout has five buttons; only the first two are shown, and the others
                    // use GONE so they take no space.
                    button1.setVisibility(View.VISIBLE);
                    button2.setVisibility(View.VISIBLE);
                    button3.setVisibility(View.GONE);
                    button4.setVisibility(View.GONE);
                    button5.setVisibility(View.GONE);

                    // FROM_HTML_MODE_LEGACY requires API 24 or later.
                    button1.setText(Html.fromHtml("Import History", Html.FROM_HTML_MODE_LEGACY));

                    button2.setText(Html.fromHtml("Reset", Html.FROM_HTML_MODE_LEGACY));

                    button1.setCompoundDrawablesWithIntrinsicBounds(null,
                            AppUtils.loadDrawable(activity.context, R.drawable.open_link_50), null, null);
                    button2.setCompoundDrawablesWithIntrinsicBounds(null,
                            AppUtils.loadDrawable(activity.context, R.drawable.open_link_50), null, null);

                    // Import History gets code 1 and Reset code 0, and each handler receives the
                    // dialog as well as the activity.
                    button1.setOnClickListener(new TillHistoryClickListener2(activity, profileTasksDialog, (byte) 1));
                    button2.setOnClickListener(new TillHistoryClickListener2(activity, profileTasksDialog, (byte) 0));
                    closeButton.setOnClickListener(new DialogDismissListener2(profileTasksDialog, (byte) 19));

                    dialogTitleView.setText(Html.fromHtml("<b>Menu</b>", Html.FROM_HTML_MODE_LEGACY));
                    profileTasksDialog.show();
                } catch (Exception err) {
                    // getMessage() can be null when the exception carries no message.
                    activity.context.dialogs.showError(err.getMessage());
                }
                break;
            }
            default: {
                TillHistoryActivity activity = this.owner;
                try {
                    // On success the break inside try ends the switch; only exceptions from
                    // opening the dialog reach the catch.
                    AppUtils.showInputDialog(activity.context, activity.wordsField, true, new ActionHandler(activity, (byte) 6));
                    break;
                } catch (Exception e) {
                    activity.context.dialogs.showError(e.getMessage());
                }
            }
        }
    }
}
