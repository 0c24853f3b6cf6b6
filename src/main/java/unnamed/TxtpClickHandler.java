/*
 * Handles the buttons of a transaction type dialog, chosen by the kind byte; every branch first
 * dismisses the dialog. Kind 0 checks the storage write permission; if it is granted, it shows a
 * progress message and runs TxtpImportTask 0 on an IO thread and delivers the result on the main
 * thread, and if not, it asks for the permissions. Kind 2 clears the stored transaction types and
 * reloads the first page. Any other kind runs TxtpImportTask 1 the same way, without a permission
 * check.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.PermissionChecker;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;

import za.co.melsania.genesissystems.views.ui.TxtpFragment;
import za.co.melsania.genesissystems.widgets.MyAppActivity;

public final class TxtpClickHandler implements View.OnClickListener {
    public final TxtpFragment fragment;
    public final AppDialog dialog;

    public TxtpClickHandler(TxtpFragment txtpFragment, AppDialog appDialog, byte kind) {
        this.kind = kind;
        this.fragment = txtpFragment;
        this.dialog = appDialog;
    }

    public final byte kind;

    @Override
    public final void onClick(View view) {
                AppDialog dialog = this.dialog;
                TxtpFragment fragment = this.fragment;
                switch (this.kind) {
                    case 0:
                        dialog.dismiss();
                        try {
                            String[] permissions = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};
                            // Only the write permission is checked, but both read and write are
                            // requested when it is missing.
                            boolean granted = PermissionChecker.checkSelfPermission(fragment.hostActivity, "android.permission.WRITE_EXTERNAL_STORAGE") == PermissionChecker.PERMISSION_GRANTED;
                            MyAppActivity myAppActivity = fragment.hostActivity;
                            if (granted) {
                                myAppActivity.dialogs.showProgress("Please wait...", true);
                                // The callable runs on an IO scheduler thread and the subscriber
                                // is called on the Android main thread, so the subscriber may
                                // update views.
                                Single.fromCallable(new TxtpImportTask(fragment, (byte) 0)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new MultiCallbackAdapter(fragment, (byte) 14));
                                return;
                            }
                            Toast.makeText(myAppActivity, "Storage permission is required to continue.", Toast.LENGTH_LONG).show();
                            // Request code 1 identifies this request in the permission result; the
                            // import does not start on this click.
                            ActivityCompat.requestPermissions(fragment.hostActivity, permissions, 1);
                            return;
                        } catch (Exception e) {
                            fragment.hostActivity.dialogs.showError(e.getMessage());
                            return;
                        }
                    case 2:
                        // Delete: the stored transaction types are removed and the list reloads.
                        dialog.dismiss();
                        try {
                            fragment.database.clearTransactionTypes();
                            fragment.loadPage(1);
                        } catch (Exception e3) {
                            fragment.hostActivity.dialogs.showError(e3.getMessage());
                        }
                        return;
                    default:
                        dialog.dismiss();
                        try {
                            fragment.hostActivity.dialogs.showProgress("Please wait...", true);
                            Single.fromCallable(new TxtpImportTask(fragment, (byte) 1)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ActionHandler(fragment, (byte) 9));
                            return;
                        } catch (Exception e2) {
                            fragment.hostActivity.dialogs.showError(e2.getMessage());
                            return;
                        }
                }
    }
}
