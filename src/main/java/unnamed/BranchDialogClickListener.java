package unnamed;

import android.view.View;
import android.widget.Toast;

import za.co.melsania.genesissystems.views.ui.BranchesFragment;
import za.co.melsania.genesissystems.widgets.MyAppActivity;

public final class BranchDialogClickListener implements View.OnClickListener {
    public final AppDialog dialog;
    public final BranchesFragment fragment;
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
                this.dialog.dismiss();
                try {
                    this.fragment.appActivity.notifier.showProgress("Please wait...", true);
                    BranchTask task = new BranchTask(this.fragment, (byte) 0);
                    new CallableObservable(task).subscribeOn(WorkSchedulers.background).observeOn(MainSchedulers.mainThread()).subscribe(new TaskObserver(this.fragment, (byte) 10));
                } catch (Exception e) {
                    this.fragment.appActivity.notifier.showMessage(e.getMessage());
                }
                return;
            default:
                this.dialog.dismiss();
                String[] permissions;
                boolean granted = false;
                try {
                    permissions = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE",
                            "android.permission.READ_EXTERNAL_STORAGE"};
                    if (PermissionHelper.checkSelfPermission(this.fragment.appActivity, "android.permission.WRITE_EXTERNAL_STORAGE") == 0) {
                        granted = true;
                    }
                } catch (Exception e) {
                    this.fragment.appActivity.notifier.showMessage(e.getMessage());
                    return;
                }
                MyAppActivity activity = this.fragment.appActivity;
                try {
                    if (!granted) {
                        Toast.makeText(activity, "Storage permission is required to continue.", Toast.LENGTH_LONG).show();
                        PermissionHelper.requestPermissions(this.fragment.appActivity, permissions, 1);
                        return;
                    }
                    activity.notifier.showProgress("Please wait...", true);
                    BranchTask task = new BranchTask(this.fragment, (byte) 1);
                    new CallableObservable(task).subscribeOn(WorkSchedulers.background).observeOn(MainSchedulers.mainThread()).subscribe(new StorageTaskObserver(this.fragment, (byte) 10));
                } catch (Exception e) {
                    this.fragment.appActivity.notifier.showMessage(e.getMessage());
                }
                return;
        }
    }
}
