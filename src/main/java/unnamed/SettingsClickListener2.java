/*
 * Handles clicks on the settings dashboard, with a mode fixed at construction picking one action
 * per listener instance. Most modes navigate the fragment to a settings destination. Others do one
 * of the following: hide the keyboard, show a loading dialog and run a ShopSyncTask off the main
 * thread with its result delivered back on it; build confirmation, input or menu dialogs; restart
 * the app; count rapid taps to open a root sign-in; or finish the activity with a result. State
 * that lasts between clicks lives on the fragment.
 */
package unnamed;

import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.textfield.TextInputLayout;
import com.solrinix.genservicedesk.R;

import za.co.melsania.genesissystems.views.ui.SettingsDashFragment;
import za.co.melsania.genesissystems.widgets.NoImeEditText;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import android.app.Activity;

public final class SettingsClickListener2 implements View.OnClickListener {
    /**
     * Chosen by whoever creates the listener. Each value maps to one case below, and any value
     * without a case falls to the parameter screen.
     */
    public final byte mode;
    public final SettingsDashFragment fragment;

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                fragment.navigateTo(R.id.nav_card_devices);
                return;

            case 1:
                fragment.navigateTo(R.id.nav_tender_types);
                return;

            case 2:
                {
                    // ShopSyncTask mode 1 runs on an io thread, and SettingsCallback mode 1
                    // receives its outcome on the main thread, where view work is allowed.
                    fragment.hideKeyboard();
                    fragment.activity.dialogs.showLoading("Please wait...", true);
                    ShopSyncTask task = new ShopSyncTask(fragment, (byte) 1);
                    // fromCallable defers the task until subscription. An exception the task
                    // throws reaches the subscriber as an error rather than escaping this click
                    // handler.
                    Observable.fromCallable(task).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SettingsCallback(fragment, (byte) 1));
                    return;
                }

            case 3:
                fragment.navigateTo(R.id.nav_profiles);
                return;

            case 4:
                fragment.navigateTo(R.id.nav_triggers);
                return;

            case 5:
                fragment.navigateTo(R.id.nav_ui_settings);
                return;

            case 6:
                fragment.navigateTo(R.id.nav_templates);
                return;

            case 7:
                fragment.navigateTo(R.id.nav_camera);
                return;

            case 8:
                fragment.navigateTo(R.id.nav_scale);
                return;

            case 9:
                fragment.navigateTo(R.id.nav_pole_display);
                return;

            case 10:
                // The try guards only the setup on this thread. The upload itself runs later on
                // the io scheduler, so its failures go to ResultCallback mode 28 and not to this
                // catch.
                try {
                    fragment.hideKeyboard();
                    fragment.activity.dialogs.showLoading("Uploading parameters...", true);
                    ShopSyncTask task = new ShopSyncTask(fragment, (byte) 0);
                    Observable.fromCallable(task).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ResultCallback(fragment, (byte) 28));
                } catch (Throwable e) {
                    e.fillInStackTrace();
                }
                return;

            case 11:
                fragment.navigateTo(R.id.nav_txtp);
                return;

            case 12:
                fragment.navigateTo(R.id.nav_salesrep);
                return;

            case 13:
                fragment.navigateTo(R.id.nav_warehouse);
                return;

            case 14:
                {
                    fragment.hideKeyboard();
                    fragment.activity.dialogs.showLoading("Please wait...", true);
                    // SettingsTask mode 2, with its result handled by MultiCallbackHandler2 27.
                    ShopSyncTask task = new ShopSyncTask(fragment, (byte) 2);
                    // Unlike modes 2 and 10, this uses a Single, which hands the handler exactly
                    // one success or one error.
                    io.reactivex.rxjava3.core.Single.fromCallable(task).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new MultiCallbackHandler2(fragment, (byte) 27));
                    return;
                }

            case 15:
                fragment.navigateTo(R.id.nav_scanners);
                return;

            case 16:
                fragment.navigateTo(R.id.nav_user_shits);
                return;

            case 17:
                fragment.navigateTo(R.id.nav_report_templates);
                return;

            case 18:
                fragment.navigateTo(R.id.nav_displays);
                return;

            case 19:
                {
                    fragment.hideKeyboard();
                    // Builds a yes/no confirmation. Close and No only dismiss, while Yes gives the
                    // dialog to SettingsClickListener mode 0 so that listener has the dialog to
                    // work with.
                    AppDialog dialog = new AppDialog(fragment.activity, 17);
                    dialog.setContentView(R.layout.dialog_query);
                    TextView title = (TextView) dialog.findViewById(R.id.title);
                    TextView message = (TextView) dialog.findViewById(R.id.message);
                    ((ImageButton) dialog.findViewById(R.id.btnClose)).setOnClickListener(new DialogDismissListener2(dialog, (byte) 0));
                    Button yesButton = (Button) dialog.findViewById(R.id.btnYes);
                    Button noButton = (Button) dialog.findViewById(R.id.btnNo);
                    noButton.setOnClickListener(new DialogDismissListener2(dialog, (byte) 1));
                    yesButton.setOnClickListener(new SettingsClickListener(fragment, dialog, (byte) 0));
                    noButton.setText(R.string.no);
                    yesButton.setText(R.string.yes);
                    AppDialog activeDialog = AppUtils.currentDialog;
                    // Whatever applyTitle returns becomes the message text. The title view and
                    // title text are passed to it alongside the question.
                    message.setText(ErrorLogger.applyTitle("Unlink Device", 0, title, "Are you sure you want to unlink <b>Device</b>?", 0));
                    dialog.show();
                    return;
                }

            case 20:
                {
                    fragment.hideKeyboard();
                    AppDialog dialog = new AppDialog(fragment.activity, 17);
                    dialog.setContentView(R.layout.dialog_input);
                    TextView title = (TextView) dialog.findViewById(R.id.title);
                    TextView message = (TextView) dialog.findViewById(R.id.message);
                    View closeButton = (ImageButton) dialog.findViewById(R.id.btnClose);
                    View button = (Button) dialog.findViewById(R.id.button);
                    NoImeEditText input = (NoImeEditText) dialog.findViewById(R.id.txtInput);
                    TextInputLayout inputLayout = (TextInputLayout) dialog.findViewById(R.id.vwInput);
                    // Here only the close button dismisses. The action button gets its own
                    // listener further down.
                    closeButton.setOnClickListener(new DialogDismissListener2(dialog, (byte) 29));
                    message.setVisibility(View.VISIBLE);
                    AppDialog activeDialog = AppUtils.currentDialog;
                    message.setText(Html.fromHtml("Unlink <b>MQTT</b> Topic", Html.FROM_HTML_MODE_LEGACY));
                    // The input is made non-focusable only when the force_system_keyboard string
                    // is not Y and parameter 939 is Y. For example, force N with parameter Y gives
                    // setFocusable(false), while force Y always enables the system soft keyboard.
                    // Both comparisons ignore case.
                    boolean useOwnKeyboard = AppUtils.getString(AppGlobals.settingsMap, 939).equalsIgnoreCase("Y");
                    if (fragment.activity.getString(R.string.force_system_keyboard).equalsIgnoreCase("Y") ? false
                            : useOwnKeyboard) {
                        input.setFocusable(false);
                    } else {
                        input.setFocusableInTouchMode(true);
                        input.setFocusable(true);
                        input.setShowSoftInputOnFocus(true);
                    }
                    inputLayout.setHint("Topic");
                    // Tapping the input runs InputClickAction mode 23 with the action button. The
                    // action button runs mode 24 with the input and the dialog, so both actions
                    // work on the same input view.
                    input.setOnClickListener(new InputClickAction(fragment, input, button, (byte) 23));
                    button.setOnClickListener(new InputClickAction(fragment, input, dialog, (byte) 24));
                    title.setText(Html.fromHtml("Unsubscribe MQTT", Html.FROM_HTML_MODE_LEGACY));
                    dialog.show();
                    // Firing the input's click listener right after show runs the mode 23 action
                    // once without waiting for a tap.
                    input.performClick();
                    return;
                }

            case 21:
                fragment.navigateTo(R.id.nav_stores);
                return;

            case 22:
                // Shows the APP_BEHAVIOR parameter group from the fragment's database, with
                // AppBehaviorCallback handling the outcome.
                AppUtils.showParameterGroup(fragment.activity, fragment.database, "APP_BEHAVIOR", new AppBehaviorCallback(fragment));
                return;

            case 23:
                fragment.hideKeyboard();
                // The stored update markers are cleared before the restart. If the restart throws,
                // the error is swallowed and the markers stay cleared.
                AppGlobals.clearStatusFlags(fragment.database);
                try {
                    AppUtils.restartApp(fragment.activity);
                } catch (Exception e) {
                    e.fillInStackTrace();
                }
                return;

            case 24:
                {
                    // Five quick taps open the root login
                    int[] tapCount = fragment.lastIntValue;
                    // The counter and last tap time are single-element arrays on the fragment, so
                    // they persist across clicks. A gap over 1500 ms resets the count before this
                    // tap is added. Example: taps at 0, 400, 800, 1200 and 1600 ms give counts 1
                    // to 5. The second tap shows 3 more taps and the third 2 more taps. The fourth
                    // shows nothing, since only 1 remains, and the fifth resets the count to 0 and
                    // opens the sign-in. After a 2000 ms pause the count restarts at 1.
                    try {
                        long currentTimeMillis = System.currentTimeMillis();
                        long[] lastTapTime = fragment.lastLongValue;
                        if (currentTimeMillis - lastTapTime[0] > 1500L) {
                            tapCount[0] = 0;
                        }
                        lastTapTime[0] = currentTimeMillis;
                        int taps = tapCount[0] + 1;
                        tapCount[0] = taps;
                        if (taps >= 5) {
                            tapCount[0] = 0;
                            AppGlobals.showSystemSignIn(fragment.activity, "ROOT", new SignInCallback(fragment, (byte) 0));
                        } else if (taps > 1) {
                            int remaining = 5 - taps;
                            if (remaining >= 2) {
                                Toast.makeText(fragment.activity, remaining + " more taps", Toast.LENGTH_SHORT).show();
                            }
                        }
                    } catch (Exception e) {
                        e.fillInStackTrace();
                    }
                    return;
                }

            case 25:
                fragment.navigateTo(R.id.nav_bluelabel_voucher);
                return;

            case 26:
                fragment.navigateTo(R.id.nav_bluelabel_meter);
                return;

            case 27:
                {
                    // Returns RESULT_OK, with the extra Status set to 0, to whatever started the
                    // activity, then closes it.
                    Intent intent = new Intent();
                    intent.putExtra("Status", "0");
                    fragment.activity.setResult(Activity.RESULT_OK, intent);
                    fragment.activity.finish();
                    return;
                }

            case 28:
                try {
                    // Builds a menu dialog whose close button dismisses it. Its fourteen action
                    // buttons each get a SettingsClickListener with a distinct mode from 1 to 14,
                    // along with the dialog.
                    AppDialog dialog = new AppDialog(fragment.activity, 17);
                    dialog.setContentView(R.layout.dialog_setting_menu);
                    TextView title = (TextView) dialog.findViewById(R.id.title);
                    TextView message = (TextView) dialog.findViewById(R.id.message);
                    ((ImageButton) dialog.findViewById(R.id.btnClose)).setOnClickListener(new DialogDismissListener2(dialog, (byte) 2));
                    View notificationsButton = (Button) dialog.findViewById(R.id.btnNotifications);
                    View serverImportButton = (Button) dialog.findViewById(R.id.btnServerImport);
                    View apiHostButton = (Button) dialog.findViewById(R.id.btnApiHost);
                    View appManualButton = (Button) dialog.findViewById(R.id.btnAppManual);
                    View appsButton = (Button) dialog.findViewById(R.id.btnMelsaNia);
                    View cloudButton = (Button) dialog.findViewById(R.id.btnGenesisCloud);
                    View whatsNewButton = (Button) dialog.findViewById(R.id.btnWhatsNew);
                    View logFileButton = (Button) dialog.findViewById(R.id.btnLogFile);
                    View printJobsButton = (Button) dialog.findViewById(R.id.btnPrintJobs);
                    View mailJobsButton = (Button) dialog.findViewById(R.id.btnMailJobs);
                    View updateButton = (Button) dialog.findViewById(R.id.btnUpdate);
                    View aboutButton = (Button) dialog.findViewById(R.id.btnAbout);
                    View reportsButton = (Button) dialog.findViewById(R.id.btnReports);
                    View appAuditButton = (Button) dialog.findViewById(R.id.btnAppAudit);
                    whatsNewButton.setOnClickListener(new SettingsClickListener(fragment, dialog, (byte) 6));
                    appsButton.setOnClickListener(new SettingsClickListener(fragment, dialog, (byte) 7));
                    cloudButton.setOnClickListener(new SettingsClickListener(fragment, dialog, (byte) 8));
                    apiHostButton.setOnClickListener(new SettingsClickListener(fragment, dialog, (byte) 9));
                    appManualButton.setOnClickListener(new SettingsClickListener(fragment, dialog, (byte) 10));
                    serverImportButton.setOnClickListener(new SettingsClickListener(fragment, dialog, (byte) 11));
                    appAuditButton.setOnClickListener(new SettingsClickListener(fragment, dialog, (byte) 12));
                    reportsButton.setOnClickListener(new SettingsClickListener(fragment, dialog, (byte) 13));
                    notificationsButton.setOnClickListener(new SettingsClickListener(fragment, dialog, (byte) 14));
                    logFileButton.setOnClickListener(new SettingsClickListener(fragment, dialog, (byte) 1));
                    mailJobsButton.setOnClickListener(new SettingsClickListener(fragment, dialog, (byte) 2));
                    printJobsButton.setOnClickListener(new SettingsClickListener(fragment, dialog, (byte) 3));
                    updateButton.setOnClickListener(new SettingsClickListener(fragment, dialog, (byte) 4));
                    aboutButton.setOnClickListener(new SettingsClickListener(fragment, dialog, (byte) 5));
                    // The server import button is visible only when the fragment's extra
                    // permission at index 1 is Y or the session code matches one of the three
                    // listed codes, all compared ignoring case. Otherwise GONE removes it from the
                    // layout.
                    if (!AppUtils.getString(fragment.extraPermissions, 1).equalsIgnoreCase("Y") && !AppGlobals.sessionCode.equalsIgnoreCase("MORGAN")
                            && !AppGlobals.sessionCode.equalsIgnoreCase("ROOT") && !AppGlobals.sessionCode.equalsIgnoreCase("SYSADMIN")) {
                        serverImportButton.setVisibility(View.GONE);
                    } else {
                        serverImportButton.setVisibility(View.VISIBLE);
                    }
                    title.setText(AppUtils.fromHtml(fragment.activity.getResources().getString(R.string.app_name)));
                    message.setText(Html.fromHtml("Please select Method:", Html.FROM_HTML_MODE_LEGACY));
                    dialog.show();
                } catch (Exception e) {
                    fragment.activity.dialogs.showError(e.getMessage());
                }
                return;

            default:
                fragment.navigateTo(R.id.nav_parameter);
                return;
        }
    }

    public SettingsClickListener2(SettingsDashFragment settingsDashFragment, byte mode) {
        this.mode = mode;
        this.fragment = settingsDashFragment;
    }
}
