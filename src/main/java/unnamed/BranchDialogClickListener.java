/*
 * Handles a tap in a dialog by first dismissing the dialog, then starting a background task and
 * delivering its result to a subscriber on the main thread. The byte passed in picks between the
 * import and export paths. Only the export path checks a runtime permission before it starts. Any
 * exception raised while setting up either path is shown to the user as a message.
 */
package unnamed;

import android.content.pm.PackageManager;
import android.view.View;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;
import za.co.melsania.genesissystems.views.ui.BranchesFragment;
import za.co.melsania.genesissystems.widgets.MyAppActivity;

/**
 * The buttons of a menu of the stores page: 0 imports the company and its branches from the server
 * (ImportTask3 0; TypedDelegate2 10 shows the answer and reloads the list), any other kind exports
 * the stored branches with the storage permission (ImportTask3 1; TypedDispatcher 10). The stores
 * page shows no menu, so nothing constructs this listener (see the README).
 */
public final class BranchDialogClickListener implements View.OnClickListener {
    public final AppDialog dialog;
    public final BranchesFragment fragment;
    /**
     * This value is fixed at construction, so one listener instance always takes the same path.
     */
    public final byte actionType;

    public BranchDialogClickListener(BranchesFragment fragment2, AppDialog appDialog, byte b) {
        this.actionType = b;
        this.fragment = fragment2;
        this.dialog = appDialog;
    }

    @Override
    public void onClick(View view) {
        switch (this.actionType) {
            case 0:
                // The dialog closes before the progress indicator appears, so the progress is not
                // shown underneath an open dialog.
                this.dialog.dismiss();
                try {
                    this.fragment.activity.dialogs.showProgress("Please wait...", true);
                    ImportTask3 task = new ImportTask3(this.fragment, (byte) 0);
                    // The callable runs on the io scheduler and the subscriber runs on the main
                    // thread, so TypedDelegate2 may update views. Errors thrown inside the task
                    // reach the subscriber rather than the catch below.
                    Single.fromCallable(task).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new TypedDelegate2(this.fragment, (byte) 10));
                } catch (Exception e) {
                    this.fragment.activity.dialogs.showMessage(e.getMessage());
                }
                return;
            default:
                this.dialog.dismiss();
                String[] permissions;
                // This stays false unless the check below succeeds and reports the permission as
                // granted.
                boolean granted = false;
                try {
                    permissions = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE",
                            "android.permission.READ_EXTERNAL_STORAGE"};
                    // Only the write permission is checked, although both permissions are
                    // requested when it is missing.
                    if (ContextCompat.checkSelfPermission(this.fragment.activity, "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) {
                        granted = true;
                    }
                } catch (Exception e) {
                    this.fragment.activity.dialogs.showMessage(e.getMessage());
                    return;
                }
                MyAppActivity activity = this.fragment.activity;
                try {
                    // Without the permission, the user is warned, a request is made with request
                    // code 1, and the method returns without exporting.
                    if (!granted) {
                        Toast.makeText(activity, "Storage permission is required to continue.", Toast.LENGTH_LONG).show();
                        ActivityCompat.requestPermissions(this.fragment.activity, permissions, 1);
                        return;
                    }
                    activity.dialogs.showProgress("Please wait...", true);
                    ImportTask3 task = new ImportTask3(this.fragment, (byte) 1);
                    // The export result goes to TypedDispatcher rather than TypedDelegate2, again
                    // on the main thread.
                    Single.fromCallable(task).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new TypedDispatcher(this.fragment, (byte) 10));
                } catch (Exception e) {
                    this.fragment.activity.dialogs.showMessage(e.getMessage());
                }
                return;
        }
    }
}
