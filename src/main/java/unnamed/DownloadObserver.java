/*
 * Finishes a download by reading the SparseArray the task hands back. The status indicator is
 * closed first. If key 0 is anything but "0" (ignoring case), key 1 is shown as an error. On
 * success, an APK path goes to ApkInstallHelper.installApk; any other file gets a success message
 * naming directory and the file's name.
 */
package unnamed;

import android.content.Intent;
import android.util.SparseArray;

import androidx.activity.result.ActivityResultLauncher;

import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.Disposable;

import java.io.File;

import za.co.melsania.genesissystems.widgets.MyAppActivity;

/**
 * The end of a WebActivity download: an APK is handed to the installer, any other file is
 * reported as saved in the downloads folder; a failure shows its message.
 */
public final class DownloadObserver implements SingleObserver<Object> {
    public final MyAppActivity host;
    public final boolean isApk;
    public final File file;
    public final String path;
    public final ActivityResultLauncher<Intent> launcher;
    public final String directory;

    public DownloadObserver(MyAppActivity host, boolean isApk, File file, String path, ActivityResultLauncher<Intent> launcher, String directory) {
        this.host = host;
        this.isApk = isApk;
        this.file = file;
        this.path = path;
        this.launcher = launcher;
        this.directory = directory;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onSuccess(Object value) {
        // The task's result must be a SparseArray, or this cast throws.
        SparseArray result = (SparseArray) value;
        // Cleared before branching so the status never stays up after an error.
        this.host.dialogs.showStatus("", false);
        // A missing key 0 reads through AppUtils.getString and fails this check just like a
        // non-zero code.
        if (!AppUtils.getString(result, 0).equalsIgnoreCase("0")) {
            this.host.dialogs.showError(AppUtils.getString(result, 1));
            return;
        }
        // An exception from the installer or the dialog is caught below and its message shown.
        try {
            if (this.isApk) {
                ApkInstallHelper.installApk(this.host, this.path, this.path);
            } else {
                this.host.dialogs.showSuccess("Saved to " + this.directory + ": <b>" + this.file.getName() + "</b>");
            }
        } catch (Exception e) {
            this.host.dialogs.showError(e.getMessage());
        }
    }

    @Override
    public void onError(Throwable error) {
        // Cleared here too, matching onSuccess, before the failure's message is shown.
        this.host.dialogs.showStatus("", false);
        this.host.dialogs.showError(error.getMessage());
    }
}
