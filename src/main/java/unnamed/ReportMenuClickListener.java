/*
 * Click listener for menu dialog buttons with two modes fixed by the constructor: a non-null
 * fragment sends onClick to onTemplatesMenuClick, and otherwise kind chooses an action for
 * AutoReportsActivity. In that activity mode, kind 0 and every kind above 1 open
 * SelectReportActivity as a picker for "SOD" or "EOD" reports through the activity's
 * resultLauncher. Kind 1 runs BackgroundJob 1 on RxJava's io scheduler and passes its result to
 * Action2 7 on the main thread.
 */
package unnamed;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;

import za.co.melsania.genesissystems.views.AutoReportsActivity;
import za.co.melsania.genesissystems.views.selects.SelectReportActivity;
import za.co.melsania.genesissystems.views.ui.ReportTemplatesFragment;

/**
 * Handles the auto-reports menu. Every action dismisses the dialog first.
 * Built with a ReportTemplatesFragment it handles that screen's menu (ReportTemplatesClickListener):
 * 0 Auto Report (opens AutoReportsActivity), 1 New Report (the template editor with an empty
 * template), 2 Import Reports (BackgroundJob 20, then the list reloads), 3 Fix System Report (the
 * system templates generated afresh, then the list reloads).
 */
public final class ReportMenuClickListener implements View.OnClickListener {
    public final byte kind;
    public final AutoReportsActivity activity;
    public final AppDialog dialog;

    public final ReportTemplatesFragment fragment;

    public ReportMenuClickListener(AutoReportsActivity autoReportsActivity, AppDialog n, byte b) {
        this.kind = b;
        this.activity = autoReportsActivity;
        this.dialog = n;
        this.fragment = null;
    }

    public ReportMenuClickListener(ReportTemplatesFragment fragment, AppDialog dialog, byte kind) {
        this.kind = kind;
        this.activity = null;
        this.dialog = dialog;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        if (this.fragment != null) {
            onTemplatesMenuClick(this.fragment);
            return;
        }
        byte b = this.kind;
        Dialog dialog = this.dialog;
        AutoReportsActivity autoReportsActivity = this.activity;
        switch (b) {
            case 0:
                int i = AutoReportsActivity.DEFAULT_INDEX;
                // Every branch dismisses the menu first, before starting its own work.
                dialog.dismiss();
                Intent intent = new Intent(autoReportsActivity.hostActivity, (Class<?>) SelectReportActivity.class);
                intent.putExtra("REPORT_TYPE", "SOD");
                intent.putExtra("SELECTABLE", true);
                autoReportsActivity.resultLauncher.launch(intent);
                break;
            case 1:
                int i2 = AutoReportsActivity.DEFAULT_INDEX;
                dialog.dismiss();
                try {
                    // The wait dialog appears before the job is scheduled. The try only catches
                    // failures while building or subscribing, not errors the job raises later.
                    autoReportsActivity.hostActivity.dialogs.show("Please wait...", true);
                    BackgroundJob job = new BackgroundJob(autoReportsActivity, (byte) 1);
                    // fromCallable runs the job on the io scheduler; observeOn brings the result
                    // back to the main thread for Action2.
                    Single.fromCallable(job).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action2(autoReportsActivity, (byte) 7));
                } catch (Exception e) {
                    autoReportsActivity.hostActivity.dialogs.showMessage(e.getMessage());
                }
                break;
            // Handles every kind except 0 and 1.
            default:
                int i3 = AutoReportsActivity.DEFAULT_INDEX;
                dialog.dismiss();
                Intent intent2 = new Intent(autoReportsActivity.hostActivity, (Class<?>) SelectReportActivity.class);
                intent2.putExtra("REPORT_TYPE", "EOD");
                intent2.putExtra("SELECTABLE", true);
                autoReportsActivity.resultLauncher.launch(intent2);
                break;
        }
    }

    private void onTemplatesMenuClick(ReportTemplatesFragment fragment) {
        // Dismissal sits outside the try, so the menu closes even when the chosen action throws.
        this.dialog.dismiss();
        try {
            switch (this.kind) {
                case 0:
                    fragment.startActivity(new Intent(fragment.hostActivity, AutoReportsActivity.class));
                    break;
                case 1:
                    fragment.openTemplateEditor(new ReportTemplate());
                    break;
                case 2:
                    fragment.hostActivity.dialogs.showProgress("Importing reports...", true);
                    Single.fromCallable(new BackgroundJob(fragment, (byte) 20)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                            .subscribe(result -> {
                                android.util.SparseArray array = (android.util.SparseArray) result;
                                // The status is cleared before either outcome is shown.
                                fragment.hostActivity.dialogs.showStatus("", false);
                                // Slot 0 of the result is compared with "0" ignoring case. A match
                                // shows slot 1 as success and reloads from page 1; anything else
                                // shows slot 1 as an error.
                                if (AppUtils.getString(array, 0).equalsIgnoreCase("0")) {
                                    fragment.hostActivity.dialogs.showSuccess(AppUtils.getString(array, 1));
                                    fragment.loadPage(1);
                                } else {
                                    fragment.hostActivity.dialogs.showError(AppUtils.getString(array, 1));
                                }
                            }, error -> {
                                // Errors from the job arrive here on the main thread; the status
                                // is cleared in the same way before the message is shown.
                                fragment.hostActivity.dialogs.showStatus("", false);
                                fragment.hostActivity.dialogs.showError(((Throwable) error).getMessage());
                            });
                    break;
                default:
                    // Runs synchronously on the click's thread, unlike the import, and then
                    // reloads from page 1.
                    fragment.database.generateSystemTemplates(true);
                    fragment.loadPage(1);
                    break;
            }
        } catch (Exception e) {
            // Only synchronous failures reach this catch; later errors from the import go to the
            // error consumer above.
            fragment.hostActivity.dialogs.showError(e.getMessage());
        }
    }
}
