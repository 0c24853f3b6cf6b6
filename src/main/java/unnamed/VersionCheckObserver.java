package unnamed;

import android.util.SparseArray;

import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.Disposable;

import za.co.melsania.genesissystems.widgets.MyAppActivity;

/**
 * Result of AppGlobals.checkForUpdate's version check (CloudApi.checkAppVersion's map: 0 code,
 * 1 message, 2 latest version, 5 download address). A version newer than the app's is
 * downloaded by DownloadService; otherwise the user is told the app is up to date.
 */
public final class VersionCheckObserver implements SingleObserver<Object> {
    public final MyAppActivity activity;
    public final HubDatabase database;
    public final String appCode;
    public final byte kind;

    public VersionCheckObserver(MyAppActivity activity, HubDatabase database, String appCode, byte kind) {
        this.activity = activity;
        this.database = database;
        this.appCode = appCode;
        this.kind = kind;
    }

    @Override
    public void onSubscribe(@NonNull Disposable d) {
    }

    @Override
    public void onSuccess(@NonNull Object value) {
        activity.dialogs.showStatus("", false);
        SparseArray result = (SparseArray) value;
        String code = String.valueOf(result.get(0, ""));
        if (!code.equalsIgnoreCase("0")) {
            activity.dialogs.showError(String.valueOf(result.get(1, "")));
            return;
        }
        String version = String.valueOf(result.get(2, ""));
        String url = String.valueOf(result.get(5, ""));
        // Newer as the version check itself compares them (the versions' digits without the dots);
        // setting 891, which the check sets for a newer offer, is never cleared and tells nothing of this one.
        boolean newer = AppUtils.parseAmount(version.replaceAll("\\.", "")) > AppUtils.parseAmount(AppGlobals.appVersion.replaceAll("\\.", ""));
        if (!version.isEmpty() && newer) {
            AppGlobals.downloadUpdate(true, activity, version, url, null);
        } else {
            activity.dialogs.showSuccess("You are using the latest version (" + AppGlobals.appVersion + ").");
        }
    }

    @Override
    public void onError(@NonNull Throwable e) {
        activity.dialogs.showStatus("", false);
        activity.dialogs.showError(e.getMessage());
    }
}
