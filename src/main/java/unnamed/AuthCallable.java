package unnamed;

import android.util.Log;
import android.util.SparseArray;

import androidx.work.WorkManager;

import java.util.concurrent.Callable;

import za.co.melsania.genesissystems.views.AuthActivity;

/**
 * AuthActivity's background jobs; kind 1 unlinks this device (AuthClickListener 18, the "Unlink
 * Device" question), as the settings screen's unlink does (ShopSyncTask): the MQTT service and
 * worker stop, the cached parameters, users, logs, notifications and triggers are cleared, the
 * till registration keeps only this device's id (logged as TILLREG), and the stored profiles are
 * deleted, so the next start asks for a profile again. The answer is {0: "0" or an error code,
 * 1: message}.
 */
public final class AuthCallable implements Callable<SparseArray> {
    public final AuthActivity activity;
    public final byte kind;

    public AuthCallable(AuthActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public SparseArray call() {
        SparseArray result = new SparseArray<>();
        HubDatabase db = activity.displayPolicy;
        try {
            if (AppGlobals.client != null) {
                try {
                    if (AppGlobals.mqttClient != null && AppGlobals.mqttClient.myService != null) {
                        AppGlobals.mqttClient.stopService();
                    }
                } catch (Exception e) {
                    Log.e("AuthActivity", "MQTT stop failed", e);
                }
                String workerName = AppGlobals.accountId + "_MQTTWorker";
                WorkManager.getInstance(activity).cancelUniqueWork(workerName);
                WorkManager.getInstance(activity).cancelAllWorkByTag(workerName);
                db.deleteAppParams(AppGlobals.client.street);
                db.deleteSysUsers();
                db.clearAppLogs();
                db.clearAppNotifications();
                db.getDatabase().delete("AppTrigger", null, null);
                if (AppGlobals.branchInfo == null) {
                    AppGlobals.branchInfo = new TillRegistration();
                }
                AppGlobals.branchInfo.company = AppGlobals.client.street;
                AppGlobals.branchInfo.branch = AppGlobals.client.suburb;
                AppGlobals.branchInfo.tillNo = "";
                AppGlobals.branchInfo.portNo = "";
                AppGlobals.branchInfo.attachScale = "";
                AppGlobals.branchInfo.tillMacId = AppGlobals.deviceId;
                db.updateTillRegistration(AppGlobals.branchInfo);
                db.insertApiLog(AppGlobals.client.street, AppGlobals.client.suburb, "TILLREG", "UPDATE", "", "", "", "", "", AppGlobals.deviceId, "");
                db.getDatabase().delete("APPProfiles", null, null);
            }
            AppGlobals.client = null;
            result.put(0, "0");
            result.put(1, "Device unlinked");
        } catch (Exception e) {
            ErrorLogger.putError(result, 0, "X-NULL", e, 1);
        }
        return result;
    }
}
