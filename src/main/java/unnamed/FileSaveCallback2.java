/*
 * Receives the File produced by an RxJava Single on the till masters screen and hands it on: mode
 * 0 saves it through AppUtils.saveFile, while mode 1 and any other mode export it through
 * AppUtils.exportFile with the fragment's launcher. The fragment, its activity's dialogs and the
 * owning AppDialog are captured at construction and used only in the success and error callbacks.
 * A file that is handled without error dismisses the dialog; a null file, a thrown exception or an
 * upstream error leaves the dialog open and shows a message instead.
 */
package unnamed;

import android.app.Dialog;

import java.io.File;

import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.Disposable;

import za.co.melsania.genesissystems.views.ui.TillMastersFragment;
import za.co.melsania.genesissystems.widgets.MyAppActivity;

public final class FileSaveCallback2
implements SingleObserver {
    /**
     * Selects the branch in onSuccess and onError: 0 means save, every other value means export.
     */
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

    private final void onSaveSubscribe(Disposable releasable2) {
    }

    private final void onExportSubscribe(Disposable releasable2) {
    }

    private final void onDefaultExportSubscribe(Disposable releasable2) {
    }

    public final void onComplete() {
        if (this.mode != 0) return;
    }

    @Override
    public final void onSuccess(Object object) {
        byte mode = this.mode;
        Dialog dialog = this.dialog;
        TillMastersFragment fragment = this.fragment;
        // Mode 1 and the default run identical export steps; only case 0 differs.
        switch (mode) {
            default: {
                File file = (File)object;
                // Called with an empty text and false in every branch before the file is handed
                // off.
                fragment.activity.dialogs.showProgress("", false);
                MyAppActivity appActivity = fragment.activity;
                try {
                    if (file != null) {
                        // The dialog is dismissed only after exportFile returns normally; if it
                        // throws, the catch shows the exception message and the dialog stays up.
                        AppUtils.exportFile(appActivity, file, fragment.launcher);
                        dialog.dismiss();
                    } else {
                        appActivity.dialogs.showMessage("Couldn't create the file. Please try again.");
                    }
                }
                catch (Exception exception) {
                    fragment.activity.dialogs.showMessage(exception.getMessage());
                }
                break;
            }
            case 1: {
                File file = (File)object;
                fragment.activity.dialogs.showProgress("", false);
                MyAppActivity appActivity = fragment.activity;
                try {
                    if (file != null) {
                        AppUtils.exportFile(appActivity, file, fragment.launcher);
                        dialog.dismiss();
                    } else {
                        appActivity.dialogs.showMessage("Couldn't create the file. Please try again.");
                    }
                }
                catch (Exception exception) {
                    fragment.activity.dialogs.showMessage(exception.getMessage());
                }
                break;
            }
            case 0: {
                File file = (File)object;
                fragment.activity.dialogs.showProgress("", false);
                MyAppActivity appActivity = fragment.activity;
                try {
                    if (file != null) {
                        // saveFile returns a message string: an empty result means there is
                        // nothing to tell the user, and any other text is shown before the dialog
                        // closes.
                        String result = AppUtils.saveFile(appActivity, file, fragment.launcher);
                        if (!result.isEmpty()) {
                            fragment.activity.dialogs.showMessage(result);
                        }
                        dialog.dismiss();
                    } else {
                        appActivity.dialogs.showMessage("Couldn't create the file. Please try again.");
                    }
                }
                catch (Exception exception) {
                    fragment.activity.dialogs.showMessage(exception.getMessage());
                }
            }
        }
    }

    @Override
    public final void onError(Throwable throwable) {
        byte mode = this.mode;
        TillMastersFragment baseFragment = this.fragment;
        // Every mode shows the same creation-failure message; the throwable itself is neither
        // shown nor logged.
        switch (mode) {
            default: {
                baseFragment.activity.dialogs.showMessage("Couldn't create the file. Please try again.");
                break;
            }
            case 1: {
                baseFragment.activity.dialogs.showMessage("Couldn't create the file. Please try again.");
                break;
            }
            case 0: {
                baseFragment.activity.dialogs.showMessage("Couldn't create the file. Please try again.");
            }
        }
    }

    /**
     * The Disposable is not stored, so this observer keeps no handle for cancelling the pending
     * Single.
     */
    @Override
    public final void onSubscribe(Disposable releasable2) {
        byte mode = this.mode;
    }
}
