/*
 * Handles clicks for the main screen, its toolbar and the dialogs it opens, choosing the behaviour
 * by the action code fixed when the listener is built. Most codes either open a dialog whose
 * buttons get new listeners (this class with other codes, or FilterButtonListener,
 * ActionMenuListener and DismissDialogListener), or launch an activity through the MainActivity's
 * ticketLinesLauncher. State shared across clicks lives on MainActivity: the tap counter and last
 * tap time, and the filter dialog (infoDialog) and query dialog, which later codes dismiss.
 * Closing the filter dialog from codes 14 to 16 needs code 3 to have built it first.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.textfield.TextInputEditText;
import com.solrinix.genservicedesk.MainActivity;
import com.solrinix.genservicedesk.R;
import com.solrinix.genservicedesk.view.SelectTechnicianActivity;
import com.solrinix.genservicedesk.view.TaskSheetActivity;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;

import za.co.melsania.genesissystems.views.SettingsActivity;
import za.co.melsania.genesissystems.views.selects.SelectDebtorActivity;

public final class DialogClickListener2 implements View.OnClickListener {
    /**
     * Selects the branch of onClick; never changes, so each button needs its own listener
     * instance.
     */
    public final byte action;
    /**
     * Used for its shared counters, dialogs, launcher and the activity currently shown
     * (activeActivity).
     */
    public final MainActivity activity;

    public DialogClickListener2(MainActivity mainActivity, byte actionCode) {
        this.action = actionCode;
        this.activity = mainActivity;
    }

    @Override
    public final void onClick(View v) {
        // Counts the site-local addresses listed in the About text so each line is numbered from
        // 1.
        int number = 0;
        MainActivity mainActivity = this.activity;
        switch (action) {
            case 0:
                // Seven quick taps open the settings with the reset option
                int[] pageCount = mainActivity.pageCounterRef;
                try {
                    long currentTime = System.currentTimeMillis();
                    long[] lastTapTimes = mainActivity.lastRunRef;
                    // A gap over 1.5 seconds restarts the count; for example taps at 0, 1000 and
                    // 2000 ms reach 3, but a tap at 3600 ms drops it back to 1.
                    if (currentTime - lastTapTimes[0] > 1500L) {
                        pageCount[0] = 0;
                    }
                    lastTapTimes[0] = currentTime;
                    pageCount[0]++;
                    // On the seventh tap the counter and time are reset before the toast check
                    // below, so no toast shows for that tap, and the session code and user name
                    // are cleared before settings open.
                    if (pageCount[0] == 7) {
                        pageCount[0] = 0;
                        lastTapTimes[0] = 0;
                        AppGlobals.sessionCode = "";
                        AppGlobals.userName = "";
                        Intent settingsIntent = new Intent(mainActivity.activeActivity, SettingsActivity.class);
                        settingsIntent.putExtra("SHOW_RESET", true);
                        mainActivity.ticketLinesLauncher.launch(settingsIntent);
                    }
                    // Toasts only on taps 4, 5 and 6, as the seventh has already reset the count
                    // to 0.
                    if (pageCount[0] > 3) {
                        Toast.makeText(mainActivity.activeActivity, "Clicked " + pageCount[0] + " times", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    Log.e("DESK", e.getClass().getSimpleName() + ": " + e.getMessage(), e);
                }
                return;
            case 1:
                // Hands back a Status of "0" as an OK result, set on mainActivity, before the
                // active activity is finished.
                Intent intent = new Intent();
                intent.putExtra("Status", "0");
                mainActivity.setResult(Activity.RESULT_OK, intent);
                mainActivity.activeActivity.finish();
                return;
            case 2:
                try {
                    // Builds the About text as HTML for the shared dialog: app name and version,
                    // device identity and build values, then network addresses.
                    StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.append("<h3>App Info</h3>");
                    stringBuilder.append("App Name: <strong>");
                    stringBuilder.append(mainActivity.activeActivity.getResources().getString(R.string.app_name));
                    stringBuilder.append("</strong><br/>");
                    stringBuilder.append("App Version: <strong>");
                    stringBuilder.append(AppGlobals.appVersion);
                    stringBuilder.append("</strong><br/>");
                    stringBuilder.append("<hr/>");
                    stringBuilder.append("<h3>Device Info</h3>");
                    stringBuilder.append("DEVICE ID: <strong>");
                    stringBuilder.append(AppGlobals.deviceId);
                    stringBuilder.append("</strong><br/>");
                    stringBuilder.append("DEVICE NAME: <strong>");
                    stringBuilder.append(AppGlobals.deviceLabel);
                    stringBuilder.append("</strong><br/>");
                    stringBuilder.append("MANUFACTURER: <strong>");
                    stringBuilder.append(Build.MANUFACTURER);
                    stringBuilder.append("</strong><br/>");
                    stringBuilder.append("MODEL: <strong>");
                    stringBuilder.append(Build.MODEL);
                    stringBuilder.append("</strong><br/>");
                    stringBuilder.append("SDK VERSION: <strong>");
                    stringBuilder.append(Build.VERSION.SDK_INT);
                    stringBuilder.append("</strong><br/>");
                    stringBuilder.append("SDK VERSION RELEASE: <strong>");
                    stringBuilder.append(Build.VERSION.RELEASE);
                    stringBuilder.append("</strong><br/>");
                    stringBuilder.append("<hr/>");
                    stringBuilder.append("<h3>Network Info</h3>");
                    // Network lookup has its own catch, so a failure there still shows the rest of
                    // the dialog with an ERR line; any addresses already appended stay above it.
                    try {
                        Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
                        while (interfaces.hasMoreElements()) {
                            NetworkInterface iface = interfaces.nextElement();
                            Enumeration<InetAddress> addresses = iface.getInetAddresses();
                            while (addresses.hasMoreElements()) {
                                InetAddress addr = addresses.nextElement();
                                // Only site-local addresses are listed, skipping loopback and
                                // public ones.
                                if (addr.isSiteLocalAddress()) {
                                    number++;
                                    stringBuilder.append("IP ADDRESS #");
                                    stringBuilder.append(number);
                                    stringBuilder.append(": <strong>");
                                    stringBuilder.append(addr.getHostAddress());
                                    stringBuilder.append("</strong><br/>");
                                }
                            }
                        }
                    } catch (Exception e) {
                        Log.e("DESK", e.getClass().getSimpleName() + ": " + e.getMessage(), e);
                        stringBuilder.append("IP ADDRESS: <strong>");
                        stringBuilder.append("ERR");
                        stringBuilder.append("</strong><br/>");
                    }
                    DialogHost dialogUtils = mainActivity.dialogs;
                    String str = stringBuilder.toString();
                    // The 15 here is a ServiceKind code (the notice close), not this class's code 15.
                    dialogUtils.showDialogInternal("About", str, str, 0, 0, false, false, new ServiceKind((byte) 15));
                } catch (Exception e) {
                    Log.e("DESK", e.getClass().getSimpleName() + ": " + e.getMessage(), e);
                }
                return;
            case 3:
                // Kept on MainActivity rather than in a local so codes 14, 15 and 16 can dismiss
                // this same dialog later.
                mainActivity.infoDialog = new AppDialog(mainActivity.activeActivity, Gravity.CENTER);
                mainActivity.infoDialog.setContentView(R.layout.dialog_filter_box);
                ImageButton btnCloseFilter = mainActivity.infoDialog.findViewById(R.id.btnClose);
                TextView filterTitle = mainActivity.infoDialog.findViewById(R.id.title);
                Button btnAssignedToMe = mainActivity.infoDialog.findViewById(R.id.btnAssignedToMe);
                Button btnMyCompleteJobs = mainActivity.infoDialog.findViewById(R.id.btnMyCompleteJobs);
                Button btnAllForMe = mainActivity.infoDialog.findViewById(R.id.btnAllForMe);
                Button btnForCustomer = mainActivity.infoDialog.findViewById(R.id.btnForCustomer);
                Button btnAssignedToTech = mainActivity.infoDialog.findViewById(R.id.btnAssignedToTech);
                Button btnUnAssigned = mainActivity.infoDialog.findViewById(R.id.btnUnAssigned);
                Button btnNew = mainActivity.infoDialog.findViewById(R.id.btnNew);
                Button btnOpenTickets = mainActivity.infoDialog.findViewById(R.id.btnOpenTickets);
                // The close and the technician and customer buttons use this class (codes 14, 15,
                // 16) because they dismiss infoDialog; the rest apply a filter through
                // FilterButtonListener codes 0 to 5.
                btnCloseFilter.setOnClickListener(new DialogClickListener2(mainActivity, (byte) 14));
                btnAllForMe.setOnClickListener(new FilterButtonListener(mainActivity, btnAllForMe, (byte) 0));
                btnMyCompleteJobs.setOnClickListener(new FilterButtonListener(mainActivity, btnMyCompleteJobs, (byte) 1));
                btnAssignedToTech.setOnClickListener(new DialogClickListener2(mainActivity, (byte) 15));
                btnForCustomer.setOnClickListener(new DialogClickListener2(mainActivity, (byte) 16));
                btnAssignedToMe.setOnClickListener(new FilterButtonListener(mainActivity, btnAssignedToMe, (byte) 2));
                btnUnAssigned.setOnClickListener(new FilterButtonListener(mainActivity, btnUnAssigned, (byte) 3));
                btnNew.setOnClickListener(new FilterButtonListener(mainActivity, btnNew, (byte) 4));
                btnOpenTickets.setOnClickListener(new FilterButtonListener(mainActivity, btnOpenTickets, (byte) 5));
                mainActivity.infoDialog.show();
                return;
            case 4:
                // Shown at the top of the screen so the soft keyboard does not cover it.
                AppDialog searchDialog = new AppDialog(mainActivity.activeActivity, Gravity.TOP);
                searchDialog.setContentView(R.layout.dialog_search_box);
                TextView search_dialog_title = searchDialog.findViewById(R.id.title);
                ImageButton dialog_button = searchDialog.findViewById(R.id.btnClose);
                TextInputEditText txtSearch = searchDialog.findViewById(R.id.txtSearch);
                search_dialog_title.setText(Html.fromHtml("Search Box", 0));
                txtSearch.requestFocus();
                dialog_button.setOnClickListener(new DismissDialogListener(searchDialog, (byte) 8));
                // The key listener gets the edit field and the dialog, so it can read the search
                // text and close the box itself.
                txtSearch.setOnKeyListener(new KeyListenerHolder(mainActivity, txtSearch, searchDialog));
                searchDialog.show();
                return;
            case 5:
                AppDialog appDialog = new AppDialog(mainActivity.activeActivity, Gravity.CENTER);
                appDialog.setContentView(R.layout.dialog_profile);
                ImageButton btnClose = appDialog.findViewById(R.id.btnClose);
                TextView message = appDialog.findViewById(R.id.message);
                TextView title = appDialog.findViewById(R.id.title);
                Button btnCleanJobs = appDialog.findViewById(R.id.btnCleanJobs);
                Button btnLogOut = appDialog.findViewById(R.id.btnLogOut);
                Button btnGenAuth = appDialog.findViewById(R.id.btnGenAuth);
                title.setText(Html.fromHtml("Profile", 0));
                // The clean-jobs button is hidden, though it still gets a listener below.
                btnCleanJobs.setVisibility(View.GONE);
                StringBuilder sb = new StringBuilder();
                // Without a current user the profile shows only a not-found line; every field but
                // the email is upper-cased.
                if (mainActivity.currentUser != null) {
                    sb.append("Code: <b>");
                    sb.append(mainActivity.currentUser.textL.toUpperCase());
                    sb.append("</b><br/>Brightline Code: <b>");
                    sb.append(mainActivity.currentUser.textQ.toUpperCase());
                    sb.append("</b><br/>Name: <b>");
                    sb.append(mainActivity.currentUser.textM.toUpperCase());
                    sb.append("</b><br/>Cellphone: <b>");
                    sb.append(mainActivity.currentUser.textY.toUpperCase());
                    sb.append("</b><br/>Email Address: <b>");
                    sb.append(mainActivity.currentUser.textZ);
                    sb.append("</b><br/>");
                } else {
                    sb.append("<b>Technician Records Not Found!!</b>");
                }
                message.setText(Html.fromHtml(sb.toString(), 0));
                btnClose.setOnClickListener(new DismissDialogListener(appDialog, (byte) 5));
                btnCleanJobs.setOnClickListener(new ActionMenuListener(mainActivity, appDialog, (byte) 0));
                btnLogOut.setOnClickListener(new ActionMenuListener(mainActivity, appDialog, (byte) 1));
                // Generating the auth code loops back into this class as code 9.
                btnGenAuth.setOnClickListener(new DialogClickListener2(mainActivity, (byte) 9));
                appDialog.show();
                return;
            case 9:
                try {
                    // Does nothing when there is no user record; any failure is logged and
                    // reported with a long toast rather than thrown.
                    if (mainActivity.userRecord != null) {
                        mainActivity.syncUserRecord(mainActivity.userRecord);
                    }
                } catch (Exception e) {
                    Log.e("DESK", "GenerateAuthLinkCode failed: " + e.getMessage(), e);
                    Toast.makeText(mainActivity.activeActivity, "Something went wrong. Please try again.", Toast.LENGTH_LONG).show();
                }
                return;
            case 6:
                Intent filterDlg = new Intent(mainActivity.activeActivity, TaskSheetActivity.class);
                // Passes the current user and a FILTER type to the task sheet, whose result
                // returns through ticketLinesLauncher.
                filterDlg.putExtra("TECH", mainActivity.currentUser);
                filterDlg.putExtra("TYPE", "FILTER");
                mainActivity.ticketLinesLauncher.launch(filterDlg);
                return;
            case 7:
                AppDialog newJobDialog = new AppDialog(mainActivity.activeActivity, Gravity.CENTER);
                newJobDialog.setContentView(R.layout.dialog_new_job);
                ImageButton btnClose2 = newJobDialog.findViewById(R.id.btnClose);
                TextView title2 = newJobDialog.findViewById(R.id.title);
                Button btnRemoteJob = newJobDialog.findViewById(R.id.btnRemoteJob);
                Button btnTripJob = newJobDialog.findViewById(R.id.btnTripJob);
                Button btnManualJob = newJobDialog.findViewById(R.id.btnManualJob);
                title2.setText("New Job");
                btnClose2.setOnClickListener(new DismissDialogListener(newJobDialog, (byte) 6));
                // Manual, remote and trip jobs map to ActionMenuListener codes 2, 3 and 4, each
                // given the dialog so it can close it.
                btnManualJob.setOnClickListener(new ActionMenuListener(mainActivity, newJobDialog, (byte) 2));
                btnRemoteJob.setOnClickListener(new ActionMenuListener(mainActivity, newJobDialog, (byte) 3));
                btnTripJob.setOnClickListener(new ActionMenuListener(mainActivity, newJobDialog, (byte) 4));
                newJobDialog.show();
                return;
            case 8:
                try {
                    final AppDialog profileTaskDialog = new AppDialog(mainActivity.activeActivity, Gravity.CENTER);
                    profileTaskDialog.setContentView(R.layout.dlg_profile_tasks);
                    TextView title3 = profileTaskDialog.findViewById(R.id.title);
                    ImageButton btnClose3 = profileTaskDialog.findViewById(R.id.btnClose);
                    btnClose3.setOnClickListener(new DismissDialogListener(profileTaskDialog, (byte) 9));
                    Button btn1 = profileTaskDialog.findViewById(R.id.btn1);
                    Button btn2 = profileTaskDialog.findViewById(R.id.btn2);
                    Button btn3 = profileTaskDialog.findViewById(R.id.btn3);
                    Button btn4 = profileTaskDialog.findViewById(R.id.btn4);
                    Button btn5 = profileTaskDialog.findViewById(R.id.btn5);
                    Button btn6 = profileTaskDialog.findViewById(R.id.btn6);
                    Button btn7 = profileTaskDialog.findViewById(R.id.btn7);
                    Button btn12 = profileTaskDialog.findViewById(R.id.btn12);
                    Button btn8 = profileTaskDialog.findViewById(R.id.btn8);
                    Button btn9 = profileTaskDialog.findViewById(R.id.btn9);
                    Button btn10 = profileTaskDialog.findViewById(R.id.btn10);
                    Button btn11 = profileTaskDialog.findViewById(R.id.btn11);
                    // Show the first two buttons and hide most of the rest
                    btn1.setVisibility(View.VISIBLE);
                    btn2.setVisibility(View.VISIBLE);
                    btn3.setVisibility(View.GONE);
                    btn4.setVisibility(View.GONE);
                    btn5.setVisibility(View.GONE);
                    btn6.setVisibility(View.GONE);
                    btn7.setVisibility(View.GONE);
                    btn12.setVisibility(View.GONE);
                    btn8.setVisibility(View.GONE);

                    btn1.setText(Html.fromHtml("Sort", 0));
                    btn1.setCompoundDrawablesWithIntrinsicBounds(null, AppUtils.loadDrawable(mainActivity.activeActivity, R.drawable.icons8_alphabetical_sorting_48px), null, null);
                    btn2.setText(Html.fromHtml("Edit<br/>Vehicle", 0));
                    btn2.setCompoundDrawablesWithIntrinsicBounds(null, AppUtils.loadDrawable(mainActivity.activeActivity, R.drawable.open_link_50), null, null);

                    // Sort and edit-vehicle map to ActionMenuListener codes 5 and 6.
                    btn1.setOnClickListener(new ActionMenuListener(mainActivity, profileTaskDialog, (byte) 5));
                    btn2.setOnClickListener(new ActionMenuListener(mainActivity, profileTaskDialog, (byte) 6));

                    title3.setText(Html.fromHtml("<b>Options</b>", 0));
                    profileTaskDialog.show();
                } catch (Exception ex) {
                    // A failure while building the options dialog is shown to the user as an error
                    // dialog instead of being thrown.
                    mainActivity.activeActivity.dialogs.showError(ex.getMessage());
                }
                return;
            case 10:
                // Codes 10 to 13 all just close the query dialog, which must already exist on the
                // activity.
                activity.queryDialog.dismiss();
                return;
            case 11:
                activity.queryDialog.dismiss();
                return;
            case 12:
                activity.queryDialog.dismiss();
                return;
            case 13:
                activity.queryDialog.dismiss();
                return;
            case 14:
                // Closes the filter dialog built by code 3.
                activity.infoDialog.dismiss();
                return;
            case 15:
                Intent technicianList = new Intent(mainActivity.activeActivity, SelectTechnicianActivity.class);
                technicianList.putExtra("ACTION_TYPE", "FILTER");
                // The picker opens in FILTER mode and its choice comes back through
                // ticketLinesLauncher; the filter dialog closes straight after the launch.
                mainActivity.ticketLinesLauncher.launch(technicianList);
                mainActivity.infoDialog.dismiss();
                return;
            case 16:
                Intent debtorList = new Intent(mainActivity.activeActivity, SelectDebtorActivity.class);
                debtorList.putExtra("ACTION_TYPE", "FILTER");
                mainActivity.ticketLinesLauncher.launch(debtorList);
                mainActivity.infoDialog.dismiss();
                return;
            case 17:
                // Codes 17 to 19 and any code not listed load jobs for the Integer in the clicked
                // view's tag, so that tag must hold an Integer or the cast throws.
                mainActivity.loadJobs((Integer) v.getTag(), false);
                return;
            case 18:
                mainActivity.loadJobs((Integer) v.getTag(), false);
                return;
            case 19:
                mainActivity.loadJobs((Integer) v.getTag(), false);
                return;
            default:
                mainActivity.loadJobs((Integer) v.getTag(), false);
        }
    }


}
