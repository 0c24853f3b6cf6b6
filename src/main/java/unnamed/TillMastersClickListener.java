/*
 * Click handler shared by the tills menu buttons, with the action byte choosing the behaviour.
 * Every branch dismisses the menu dialog first. The two export branches use RxJava: the
 * TaskRunnable runs on the io scheduler and the result reaches its subscriber on the Android main
 * thread, after a progress dialog has been shown.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;
import za.co.melsania.genesissystems.views.ui.TillMastersFragment;
import android.content.pm.PackageManager;

/**
 * The buttons of the tills page's menu (TillMastersFragment.showMenu): 0 Export To CSV (with the
 * storage permission; TaskRunnable 1, answered by TillMastersCallback2 1), 1 Export To Server (a
 * TILL trigger per till, TaskRunnable 0, answered by DispatchAdapter 7), 2 New Till Master, any
 * other Refresh (the tills imported from the server again).
 */
public final class TillMastersClickListener implements View.OnClickListener {
    public final byte action;
    public final AppDialog dialog;
    public final TillMastersFragment fragment;

    public TillMastersClickListener(TillMastersFragment tillMastersFragment, AppDialog taskDialogFragment, byte b) {
        this.action = b;
        this.fragment = tillMastersFragment;
        this.dialog = taskDialogFragment;
    }

    @Override
    public final void onClick(View view) {
        Dialog dialog = this.dialog;
        switch (this.action) {
            case 0:
                dialog.dismiss();
                try {
                    String[] permissions = {"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};
                    // Only the write permission is checked, but both storage permissions are
                    // requested together.
                    boolean granted = ContextCompat.checkSelfPermission(this.fragment.activity, "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED;
                    // Without the write permission, this click starts no export: a toast is shown
                    // and the permissions are requested under request code 1.
                    if (!granted) {
                        Toast.makeText(this.fragment.activity, "Storage permission is required to continue.", Toast.LENGTH_LONG).show();
                        ActivityCompat.requestPermissions(this.fragment.activity, permissions, 1);
                        return;
                    }
                    this.fragment.activity.dialogs.showProgress("Please wait...", true);
                    // Errors thrown inside the callable go to TillMastersCallback2 through RxJava,
                    // not to the catch below, which only sees failures while building or
                    // subscribing.
                    Single.fromCallable(new TaskRunnable(this.fragment, (byte) 1)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new TillMastersCallback2(this.fragment, (byte) 1));
                    return;
                } catch (Exception e) {
                    this.fragment.activity.dialogs.showError(e.getMessage());
                    return;
                }
            case 1:
                dialog.dismiss();
                try {
                    this.fragment.activity.dialogs.showProgress("Creating export triggers...", true);
                    // Same pattern as the CSV export, with TaskRunnable kind 0 and a
                    // DispatchAdapter of kind 7 receiving the result or error.
                    Single.fromCallable(new TaskRunnable(this.fragment, (byte) 0)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new DispatchAdapter(this.fragment, (byte) 7));
                    return;
                } catch (Exception e2) {
                    this.fragment.activity.dialogs.showError(e2.getMessage());
                    return;
                }
            case 2:
                dialog.dismiss();
                // Passing null opens the edit dialog with no existing till, which is how a new one
                // is created.
                this.fragment.showEditDialog(null);
                return;
            default:
                dialog.dismiss();
                // Any action byte above 2 lands here and reloads the list.
                this.fragment.refresh(false);
                return;
        }
    }
}
