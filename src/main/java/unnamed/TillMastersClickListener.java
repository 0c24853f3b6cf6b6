package unnamed;

import android.app.Dialog;
import android.view.View;
import android.widget.Toast;

import za.co.melsania.genesissystems.views.ui.TillMastersFragment;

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
                    boolean granted = PermissionHelper.checkPermission(this.fragment.activity, "android.permission.WRITE_EXTERNAL_STORAGE") == 0;
                    if (!granted) {
                        Toast.makeText(this.fragment.activity, "Storage permission is required to continue.", 1).show();
                        PermissionHelper.requestPermissions(this.fragment.activity, permissions, 1);
                        return;
                    }
                    this.fragment.activity.messageHandler.showProgress("Please wait...", true);
                    new Observable3(new TaskRunnable(this.fragment, (byte) 1)).subscribeOn(WorkerSchedulers.IO).observeOn(UiSchedulers.mainThread()).subscribe(new TillMastersCallback2(this.fragment, (byte) 1));
                    return;
                } catch (Exception e) {
                    this.fragment.activity.messageHandler.showError(e.getMessage());
                    return;
                }
            case 1:
                dialog.dismiss();
                try {
                    this.fragment.activity.messageHandler.showProgress("Creating export triggers...", true);
                    new Observable3(new TaskRunnable(this.fragment, (byte) 0)).subscribeOn(WorkerSchedulers.IO).observeOn(UiSchedulers.mainThread()).subscribe(new DispatchAdapter(this.fragment, (byte) 7));
                    return;
                } catch (Exception e2) {
                    this.fragment.activity.messageHandler.showError(e2.getMessage());
                    return;
                }
            case 2:
                dialog.dismiss();
                this.fragment.showEditDialog(null);
                return;
            default:
                dialog.dismiss();
                this.fragment.refresh(false);
                return;
        }
    }
}
