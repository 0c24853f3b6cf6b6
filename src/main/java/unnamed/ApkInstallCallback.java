package unnamed;

import android.content.Context;
import android.content.pm.PackageInstaller;
import android.util.Log;

/**
 * Reports install session results as user tips. The session id is ignored, so every session is
 * reported under the same installer name.
 * The callback takes itself off when the first session finishes.
 */
public final class ApkInstallCallback extends PackageInstaller.SessionCallback {
    public final Context context;
    public final String installerName;

    public ApkInstallCallback(Context context, String str) {
        this.context = context;
        this.installerName = str;
    }

    @Override // android.content.pm.PackageInstaller.SessionCallback
    public final void onActiveChanged(int i, boolean z) {
    }

    @Override // android.content.pm.PackageInstaller.SessionCallback
    public final void onBadgingChanged(int i) {
    }

    @Override // android.content.pm.PackageInstaller.SessionCallback
    public final void onCreated(int i) {
    }

    @Override // android.content.pm.PackageInstaller.SessionCallback
    public final void onFinished(int i, boolean z) {
        String str;
        Context context = this.context;
        String str2 = this.installerName;
        // ApkInstallHelper registers one callback per install: once a session has finished it is
        // taken off, so callbacks do not pile up, hold their activity or repeat each other's tips.
        context.getPackageManager().getPackageInstaller().unregisterSessionCallback(this);
        try {
            // An empty installer name is shown as "update" in both messages. Exceptions are only
            // logged, so a failing notifier never escapes the callback.
            if (z) {
                StringBuilder sb = new StringBuilder("Install complete(");
                if (!str2.isEmpty()) {
                    str = str2;
                } else {
                    str = "update";
                }
                TipsNotifier.showMessage(context, sb.append(str).append(")").toString());
            } else {
                StringBuilder sb2 = new StringBuilder("Install failed(");
                if (str2.isEmpty()) {
                    str2 = "update";
                }
                TipsNotifier.showMessage(context, sb2.append(str2).append(")").toString());
            }
        } catch (Exception e) {
            Log.d("APK_INSTALLER", "onFinished: " + e.getMessage());
        }
    }

    @Override // android.content.pm.PackageInstaller.SessionCallback
    public final void onProgressChanged(int i, float f) {
        String str = this.installerName;
        try {
            // Progress arrives as a fraction and is truncated, not rounded: 0.429 becomes 42.
            int i2 = (int) (f * 100.0f);
            Context context = this.context;
            if (str.isEmpty()) {
                str = "update";
            }
            TipsNotifier.showProgress(i2, context, "Installing ".concat(str));
        } catch (Exception e) {
            Log.d("APK_INSTALLER", "onProgressChanged: " + e.getMessage());
        }
    }
}
