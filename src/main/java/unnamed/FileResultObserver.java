package unnamed;

import java.io.File;

import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.Disposable;

import za.co.melsania.genesissystems.views.TillHistoryActivity;

/**
 * The file of a till-history report job (ReportJob), as FileSaveCallback2 handles the till masters'
 * files: kind 1 (the cash-up sheets) saves it through AppUtils.saveFile, kinds 0 (the cash-up
 * report) and 2 (the daily Z reading) export it through AppUtils.exportFile, with the screen's
 * launcher. The menu dialog closes once the file is handed on; no file shows a message.
 */
public final class FileResultObserver implements SingleObserver<Object> {
    public final TillHistoryActivity activity;
    public final AppDialog dialog;
    public final byte kind;

    public FileResultObserver(TillHistoryActivity activity, AppDialog dialog, byte kind) {
        this.activity = activity;
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onSuccess(Object result) {
        DialogHost dialogs = activity.hostActivity.dialogs;
        dialogs.showProgress("", false);
        try {
            if (!(result instanceof File)) {
                dialogs.showMessage("Couldn't create the file. Please try again.");
                return;
            }
            File file = (File) result;
            if (kind == 1) {
                String message = AppUtils.saveFile(activity.hostActivity, file, activity.resultLauncher);
                if (!message.isEmpty()) {
                    dialogs.showMessage(message);
                }
            } else {
                AppUtils.exportFile(activity.hostActivity, file, activity.resultLauncher);
            }
            dialog.dismiss();
        } catch (Exception e) {
            dialogs.showMessage(e.getMessage());
        }
    }

    @Override
    public void onError(Throwable e) {
        activity.hostActivity.dialogs.showProgress("", false);
        activity.hostActivity.dialogs.showMessage("Couldn't create the file. Please try again.");
    }
}
