/*
 * Handles taps on entries of a settings dashboard dialog, with the action byte fixed at
 * construction choosing what a tap does. Most entries close the dialog and start an activity
 * through the fragment's activity launcher, sometimes with URL or flag extras. Other entries run
 * an update check, open the branch selector, or start an unlink task on a background thread. Every
 * branch reads its activity, launcher and database from the fragment at click time rather than at
 * construction.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import za.co.melsania.genesissystems.views.AboutActivity;
import za.co.melsania.genesissystems.views.AppNotesActivity;
import za.co.melsania.genesissystems.views.AuditActivity;
import za.co.melsania.genesissystems.views.LogFileActivity;
import za.co.melsania.genesissystems.views.MailJobsActivity;
import za.co.melsania.genesissystems.views.NotificationListActivity;
import za.co.melsania.genesissystems.views.PDFViewerActivity;
import za.co.melsania.genesissystems.views.PrintJobsActivity;
import za.co.melsania.genesissystems.views.ReportsActivity;
import za.co.melsania.genesissystems.views.WebActivity;
import za.co.melsania.genesissystems.views.ui.SettingsDashFragment;

public final class SettingsClickListener implements View.OnClickListener {
    /**
     * Codes 0 to 13 each have their own case; any other value falls through to the default branch.
     */
    public final byte action;
    public final SettingsDashFragment fragment;
    public final AppDialog dialog;

    public SettingsClickListener(final SettingsDashFragment settingsDashFragment, final AppDialog dialog, final byte selectorId) {
        this.action = selectorId;
        this.fragment = settingsDashFragment;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(final View v) {
        AppDialog appDialog;
        Intent intent;
        SettingsDashFragment t;
        switch (this.action) {
            // A switch matches by value, not by position, so this first block runs only for codes
            // with no case of their own.
            default: {
                this.dialog.dismiss();
                t = this.fragment;

                intent = new Intent(t.activity, NotificationListActivity.class);
                t.activityLauncher.launch(intent);
                return;
            }
            case 1: {
                this.dialog.dismiss();

                t = this.fragment;

                intent = new Intent(t.activity, LogFileActivity.class);
                t.activityLauncher.launch(intent);
                return;
            }
            case 2: {
                this.dialog.dismiss();

                t = this.fragment;

                intent = new Intent(t.activity, MailJobsActivity.class);
                t.activityLauncher.launch(intent);
                return;
            }
            case 3: {
                this.dialog.dismiss();

                t = this.fragment;

                intent = new Intent(t.activity, PrintJobsActivity.class);
                t.activityLauncher.launch(intent);
                return;
            }
            case 4: {
                this.dialog.dismiss();

                t = this.fragment;

                // The database is created lazily and cached on the fragment, so later clicks reuse
                // the same instance.
                HubDatabase database = t.database;
                if (database == null) {
                    database = HubDatabase.getInstance(t.activity);
                    t.database = database;
                }
                // The global account id is passed with the fragment's activity and database to the
                // update check.
                AppGlobals.checkForUpdate(true, t.activity, database, AppGlobals.accountId);
                return;
            }
            case 5: {
                this.dialog.dismiss();

                t = this.fragment;

                appDialog = AppUtils.currentDialog;
                try {
                    intent = new Intent(t.activity, AboutActivity.class);
                    intent.putExtra("CODE", "");
                    t.activityLauncher.launch(intent);
                } catch (Throwable e) {
                    Toast.makeText(t.activity, e.getMessage(), Toast.LENGTH_LONG).show();
                }
                return;
            }
            // Here, and in cases 7 and 8, the dialog is dismissed after the launch attempt,
            // whether it succeeds or shows an error toast.
            case 6: {
                t = this.fragment;

                appDialog = AppUtils.currentDialog;
                try {
                    t.activityLauncher.launch(new Intent(t.activity, AppNotesActivity.class));
                } catch (Throwable e) {
                    Toast.makeText(t.activity, e.getMessage(), Toast.LENGTH_LONG).show();
                }

                this.dialog.dismiss();
                return;
            }
            case 7: {
                t = this.fragment;

                appDialog = AppUtils.currentDialog;
                try {
                    intent = new Intent(t.activity, WebActivity.class);
                    intent.putExtra("URL", "https://app.example/Store");
                    intent.putExtra("VIEW_TOOLS", false);
                    t.activityLauncher.launch(intent);
                } catch (Throwable e) {
                    Toast.makeText(t.activity, e.getMessage(), Toast.LENGTH_LONG).show();
                }

                this.dialog.dismiss();
                return;
            }
            case 8: {
                t = this.fragment;

                appDialog = AppUtils.currentDialog;
                try {
                    String url = AppUtils.getString(AppGlobals.settingsMap, 73);
                    // An empty value for setting 73 falls back to the built-in base address.
                    if (url.isEmpty()) {
                        url = "https://app.example/";
                    }
                    final SiteInfo site = AppGlobals.client;
                    // If url is "U" and siteName is "Main", the target becomes "U?l=Main"; with no
                    // client or an empty site name, url is used as is.
                    final String target = site != null && !site.siteName.isEmpty() ? url + "?l=" + AppGlobals.client.siteName : url;
                    intent = new Intent(t.activity, WebActivity.class);
                    intent.putExtra("URL", target);
                    intent.putExtra("VIEW_TOOLS", false);
                    t.activityLauncher.launch(intent);
                } catch (Throwable e) {
                    Toast.makeText(t.activity, e.getMessage(), Toast.LENGTH_LONG).show();
                }

                this.dialog.dismiss();
                return;
            }
            case 9: {
                this.dialog.dismiss();

                t = this.fragment;

                appDialog = AppUtils.currentDialog;
                try {
                    // The address joins the client's email, phone and a slash, then adds "local";
                    // for example, email "a" and phone "1" give "a1/local".
                    final String base = AppGlobals.client.email + AppGlobals.client.phone + "/";
                    intent = new Intent(t.activity, WebActivity.class);
                    intent.putExtra("URL", base.concat("local"));
                    intent.putExtra("VIEW_TOOLS", false);
                    t.activityLauncher.launch(intent);
                } catch (Throwable e) {
                    Toast.makeText(t.activity, e.getMessage(), Toast.LENGTH_LONG).show();
                }
                return;
            }
            case 10: {
                this.dialog.dismiss();

                t = this.fragment;

                appDialog = AppUtils.currentDialog;
                try {
                    final Intent intent2 = new Intent(t.activity, PDFViewerActivity.class);
                    intent2.putExtra("MANUAL", true);
                    t.activityLauncher.launch(intent2);
                } catch (Throwable ignore) {
                }
                return;
            }
            case 11: {
                this.dialog.dismiss();

                t = this.fragment;

                // Passes false along with the fragment's selectBranch and launcher to the branch
                // selector.
                AppUtils.showBranchSelector(t.activity, false, t.selectBranch, t.activityLauncher);
                return;
            }
            case 0: {
                t = this.fragment;
                try {
                    this.dialog.dismiss();
                    // The progress dialog appears before the background task is subscribed, so it
                    // is visible while the unlink runs.
                    t.activity.dialogs.show("Unlinking...", true);
                    // ShopSyncTask runs on the IO scheduler and its result comes back to
                    // SettingsCallback on the main thread. An error thrown inside the callable
                    // goes to the subscriber, not to the catch below.
                    io.reactivex.rxjava3.core.Observable.fromCallable(new ShopSyncTask(t, (byte) 4))
                            .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                            .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                            .subscribe(new SettingsCallback(t));
                } catch (Exception e) {
                    // This toast covers only errors raised while dismissing, showing the dialog or
                    // setting up the subscription.
                    Toast.makeText(t.activity, "Error: " + e.getMessage(), Toast.LENGTH_LONG).show();
                }
                return;
            }
            case 12: {
                this.dialog.dismiss();

                t = this.fragment;
                intent = new Intent(t.activity, AuditActivity.class);
                t.activityLauncher.launch(intent);
                return;
            }
            case 13: {
                this.dialog.dismiss();

                t = this.fragment;
                intent = new Intent(t.activity, ReportsActivity.class);
                // This is the last case, so control leaves the switch without an explicit return.
                t.activityLauncher.launch(intent);
            }
        }
    }
}
