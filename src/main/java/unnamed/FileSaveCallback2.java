package unnamed;

import android.app.Dialog;

import java.io.File;

import za.co.melsania.genesissystems.views.ui.TillMastersFragment;
import za.co.melsania.genesissystems.widgets.MyAppActivity;

/**
 * Result callback for file creation. Mode 0 saves the file through AppUtils.saveFile, and every
 * other mode exports it through AppUtils.exportFile.
 */
public final class FileSaveCallback2
implements ErrorListener {
    public final byte mode;
    public final AppDialog dialog;
    public final TillMastersFragment fragment;

    public FileSaveCallback2(TillMastersFragment tillMastersFragment, AppDialog appDialog, byte mode) {
        this.mode = mode;
        this.dialog = appDialog;
        this.fragment = tillMastersFragment;
    }

    private final void onSaveComplete() {
    }

    private final void onExportComplete() {
    }

    private final void onDefaultExportComplete() {
    }

    private final void onSaveSubscribe(Releasable2 releasable2) {
    }

    private final void onExportSubscribe(Releasable2 releasable2) {
    }

    private final void onDefaultExportSubscribe(Releasable2 releasable2) {
    }

    @Override
    public final void onComplete() {
        // Does nothing in any mode.
        if (this.mode != 0) return;
    }

    @Override
    public final void onSuccess(Object object) {
        byte mode = this.mode;
        Dialog dialog = this.dialog;
        TillMastersFragment fragment = this.fragment;
        switch (mode) {
            default: {
                File file = (File)object;
                // The progress indicator is hidden first, so it also clears when the file is null
                // or the export throws.
                fragment.appActivity.logger.showProgress("", false);
                MyAppActivity appActivity = fragment.appActivity;
                try {
                    // A null file means creation failed; the dialog stays open so the user can
                    // retry.
                    if (file != null) {
                        AppUtils.exportFile(appActivity, file, fragment.launcher);
                        dialog.dismiss();
                    } else {
                        appActivity.logger.showMessage("Couldn't create the file. Please try again.");
                    }
                }
                catch (Exception exception) {
                    fragment.appActivity.logger.showMessage(exception.getMessage());
                }
                break;
            }
            case 1: {
                File file = (File)object;
                fragment.appActivity.logger.showProgress("", false);
                MyAppActivity appActivity = fragment.appActivity;
                try {
                    if (file != null) {
                        AppUtils.exportFile(appActivity, file, fragment.launcher);
                        dialog.dismiss();
                    } else {
                        appActivity.logger.showMessage("Couldn't create the file. Please try again.");
                    }
                }
                catch (Exception exception) {
                    fragment.appActivity.logger.showMessage(exception.getMessage());
                }
                break;
            }
            case 0: {
                File file = (File)object;
                fragment.appActivity.logger.showProgress("", false);
                MyAppActivity appActivity = fragment.appActivity;
                try {
                    if (file != null) {
                        String result = AppUtils.saveFile(appActivity, file, fragment.launcher);
                        // A non-empty result is shown as a message, and the dialog is dismissed
                        // either way.
                        if (!result.isEmpty()) {
                            fragment.appActivity.logger.showMessage(result);
                        }
                        dialog.dismiss();
                    } else {
                        appActivity.logger.showMessage("Couldn't create the file. Please try again.");
                    }
                }
                catch (Exception exception) {
                    fragment.appActivity.logger.showMessage(exception.getMessage());
                }
            }
        }
    }

    /**
     * Shows the same message in every mode. The throwable itself is not shown, and the dialog is
     * not dismissed.
     */
    @Override
    public final void onError(Throwable throwable) {
        byte mode = this.mode;
        BaseFragment baseFragment = this.fragment;
        switch (mode) {
            default: {
                baseFragment.appActivity.logger.showMessage("Couldn't create the file. Please try again.");
                break;
            }
            case 1: {
                baseFragment.appActivity.logger.showMessage("Couldn't create the file. Please try again.");
                break;
            }
            case 0: {
                baseFragment.appActivity.logger.showMessage("Couldn't create the file. Please try again.");
            }
        }
    }

    /**
     * The subscription handle is not kept, so this callback cannot cancel the work.
     */
    @Override
    public final void onSubscribe(Releasable2 releasable2) {
        byte mode = this.mode;
    }
}
