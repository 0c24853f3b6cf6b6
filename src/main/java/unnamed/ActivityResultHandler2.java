/*
 * Routes Play update results and AndroidX activity results back into a MyAppActivity, choosing the
 * behaviour from the byte tag fixed at construction. As a ResultCallback4 it receives
 * AppUpdateInfo: tag 0 may start an immediate update flow, and any other tag may complete an
 * update. As an ActivityResultCallback, tag 3 handles a barcode scan result, tag 2 reads a scan
 * code from intent extras, and other tags resume a pending Bluetooth task. The branches read the
 * activity's updateHelper, scanCallback, pendingTask and appContext at the moment the result
 * arrives.
 */
package unnamed;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.IntentSender;
import android.os.BaseBundle;
import android.util.Log;
import android.widget.Toast;

import java.util.Objects;

import za.co.melsania.genesissystems.widgets.MyAppActivity;

public final class ActivityResultHandler2 implements ResultCallback4, androidx.activity.result.ActivityResultCallback {
    public final MyAppActivity _activity;
    /**
     * Selects the branch in both callbacks, and the same value means different things in onResult
     * and onActivityResult.
     */
    public final byte _dis;

    public ActivityResultHandler2(MyAppActivity myAppActivity, byte b) {
        this._dis = b;
        this._activity = myAppActivity;
    }

    @Override
    public final void onResult(Object obj) {
        switch (this._dis) {
            case 0:
                com.google.android.play.core.appupdate.AppUpdateInfo updateInfo = (com.google.android.play.core.appupdate.AppUpdateInfo) obj;
                // Starts the flow only when the availability code equals 3. The manager is taken
                // from updateHelper.buffer by a cast, so that buffer must hold an
                // AppUpdateManager. Request code 0 goes back to the activity's own result
                // handling.
                if (updateInfo.updateAvailability() == 3) {
                    try {
                        ((com.google.android.play.core.appupdate.AppUpdateManager) this._activity.updateHelper.buffer).startUpdateFlowForResult(updateInfo, com.google.android.play.core.install.model.AppUpdateType.IMMEDIATE, this._activity, 0);
                        return;
                    } catch (IntentSender.SendIntentException e) {
                        // A failed launch is only logged, and the app carries on without the
                        // update.
                        Log.e("AppUpdate", "Could not start the update flow", e);
                        return;
                    }
                }
                return;
            default:
                // Any non-zero tag treats the info as install progress: status 11 calls
                // completeUpdate, and every other status is ignored.
                if (((com.google.android.play.core.appupdate.AppUpdateInfo) obj).installStatus() == 11) {
                    ((com.google.android.play.core.appupdate.AppUpdateManager) this._activity.updateHelper.buffer).completeUpdate();
                    return;
                }
                return;
        }
    }

    @Override
    public final void onActivityResult(Object obj) {
        switch (this._dis) {
            case 3:
                com.journeyapps.barcodescanner.ScanIntentResult scanResult = (com.journeyapps.barcodescanner.ScanIntentResult) obj;
                int i = MyAppActivity.INIT_MARKER;
                String str = scanResult.getContents();
                // A null content means the scanner returned without a code, and the user sees this
                // as a cancelled scan.
                if (str == null) {
                    Toast.makeText(this._activity.appContext, "Scan cancelled.", Toast.LENGTH_LONG).show();
                    return;
                }
                ScanResultCallback scanResultCallback = this._activity.scanCallback;
                // With no callback registered, the scanned text is dropped without any message.
                if (scanResultCallback != null) {
                    scanResultCallback.onScanResult(str);
                    return;
                }
                return;
            case 2:
                androidx.activity.result.ActivityResult activityResult = (androidx.activity.result.ActivityResult) obj;
                int i2 = MyAppActivity.INIT_MARKER;
                try {
                    // Only RESULT_OK with a non-null data intent is read. A cancelled result or a
                    // missing intent returns silently, unlike tag 3, which shows a toast.
                    if (activityResult.getResultCode() == Activity.RESULT_OK) {
                        Intent intent = activityResult.getData();
                        if (intent != null) {
                            BaseBundle extras = intent.getExtras();
                            // Starts empty so that a missing extras bundle or a missing SCAN_CODE
                            // key ends at the isEmpty check below and never reaches the callback.
                            String code = "";
                            if (extras != null) {
                                if (extras.containsKey("SCAN_CODE")) {
                                    code = extras.getString("SCAN_CODE");
                                }
                                if (extras.containsKey("SCAN_FORMAT")) {
                                    // The format is read, but its value is not used.
                                    extras.getString("SCAN_FORMAT");
                                }
                            }
                            // If SCAN_CODE is present but maps to null, this throws, and the catch
                            // below logs the error.
                            Objects.requireNonNull(code);
                            if (!code.isEmpty()) {
                                ScanResultCallback scanResultCallback2 = this._activity.scanCallback;
                                if (scanResultCallback2 != null) {
                                    scanResultCallback2.onScanResult(code);
                                    return;
                                }
                                return;
                            }
                            return;
                        }
                    }
                    return;
                } catch (Throwable th) {
                    Log.e("Scan-Test", String.valueOf(th.getMessage()));
                    return;
                }
            default:
                androidx.activity.result.ActivityResult activityResult2 = (androidx.activity.result.ActivityResult) obj;
                int i3 = MyAppActivity.INIT_MARKER;
                MyAppActivity myAppActivity = this._activity;
                // The pending task is taken and cleared before the adapter check. It therefore
                // runs at most once per result, even when Bluetooth is off.
                ServiceTask serviceTask = myAppActivity.pendingTask;
                myAppActivity.pendingTask = null;
                try {
                    BluetoothAdapter defaultAdapter = BluetoothAdapter.getDefaultAdapter();
                    // A device with no adapter is treated the same as a disabled adapter. The
                    // toast appears only when a task was waiting.
                    if (defaultAdapter == null || !defaultAdapter.isEnabled()) {
                        if (serviceTask != null) {
                            Toast.makeText(myAppActivity.appContext, "Bluetooth is switched off. Please turn it on and try again.", Toast.LENGTH_LONG).show();
                            return;
                        }
                    } else if (serviceTask != null) {
                        // Runs the task on a new plain thread, away from the thread that delivered
                        // the result.
                        new Thread(serviceTask).start();
                        return;
                    }
                    return;
                } catch (Throwable th2) {
                    Log.e("Scan-Test", String.valueOf(th2.getMessage()));
                    return;
                }
        }
    }
}
