/*
 * Routes several unrelated callbacks through one class, choosing the behaviour from the kind byte
 * and casting target to whatever type that kind expects. Result and failure callbacks update a
 * news search box, a password form or a plain view's visibility; dialog-close callbacks start an
 * address picker, reload a list or show a success message. MQTT publish failures hand target, as a
 * Runnable, to a shared executor. Target must hold the type the kind implies before any callback
 * dereferences it.
 */
package unnamed;

import android.content.Intent;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;


import com.solrinix.genservicedesk.view.NewJobLineActivity;
import com.solrinix.genservicedesk.view.SelectProjectActivity;
import com.solrinix.genservicedesk.view.SelectTechBillCodesActivity;


import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttToken;

import za.co.melsania.genesissystems.views.NewsRoomActivity;
import za.co.melsania.genesissystems.views.PasswordActivity;
import za.co.melsania.genesissystems.views.ServerImportActivity;
import za.co.melsania.genesissystems.views.selects.SelectDEBAddressActivity;

public final class ServerImportCallback2 implements DialogCallback, ResultListener4, IMqttActionListener {
    // Selects which of the callback behaviours below this instance performs.
    public final byte kind;
    /**
     * Its required type depends on kind and callback: NewsRoomActivity for 6, PasswordActivity for
     * 9 and a View for other kinds in onResult and onFailure(Throwable), while onClose and the
     * MQTT failure path expect other types.
     */
    public Object target;

    private void discardError(Throwable error) {
    }

    private void ignoreError(Throwable error) {
    }

    private void clearState() {
    }

    private void releaseResources() {
    }

    private void cancelPending() {
    }

    private void reportError(Throwable error) {
    }

    @Override
    public void onResult(SparseArray sparseArray) {
        String status;
        String message;
        String value;
        switch (this.kind) {
            case 6:
                status = AppUtils.getString(sparseArray, 0);
                message = AppUtils.getString(sparseArray, 1);
                value = AppUtils.getString(sparseArray, 2);
                // With status "0" and value "abc", the search box and searchText become "abc" and
                // page 1 is loaded again before focus returns to the box.
                if (status.equalsIgnoreCase("0")) {
                    ((NewsRoomActivity) this.target).searchBox.setText(value);
                    ((NewsRoomActivity) this.target).searchText = value;
                    ((NewsRoomActivity) this.target).loadPage(1);
                    ((NewsRoomActivity) this.target).searchBox.requestFocus();
                } else {
                    ((NewsRoomActivity) this.target).hostActivity.dialogs.showError(message);
                }
                break;
            case 9:
                status = AppUtils.getString(sparseArray, 0);
                message = AppUtils.getString(sparseArray, 1);
                value = AppUtils.getString(sparseArray, 2);
                if (status.equalsIgnoreCase("0")) {
                    PasswordActivity host1 = (PasswordActivity) this.target;
                    // The returned value is written into the password field before the confirm
                    // control is clicked programmatically, so the click sees the new text.
                    host1.edtPWD.setText(value);
                    ((PasswordActivity) this.target).edtConfirm.performClick();
                } else {
                    PasswordActivity host1 = (PasswordActivity) this.target;
                    host1.dialogs.showError(message);
                }
                break;
            default:
                // Any kind other than 6 or 9 ends up here: status "0" shows the view, and any
                // other status hides it.
                Log.w("SYS-USER", AppGlobals.userName);
                if (AppUtils.getString(sparseArray, 0).equalsIgnoreCase("0")) {
                    ((View) this.target).setVisibility(View.VISIBLE);
                } else {
                    ((View) this.target).setVisibility(View.GONE);
                }
                break;
        }
    }

    @Override
    public void onClose() {
        switch (this.kind) {
            case 3: {
                // Kind 3 opens the address picker filtered to the host's debtor, allowing manual
                // addresses and forcing online lookup; the picked result returns through
                // selectLauncher.
                NewJobLineActivity host2 = (NewJobLineActivity) this.target;
                Intent kv2 = new Intent(host2.activity, SelectDEBAddressActivity.class);
                kv2.putExtra("DEBTOR", host2.debtor);
                kv2.putExtra("ALLOW_MANUAL_ADDRESS", true);
                kv2.putExtra("FORCE_ONLINE", true);
                kv2.putExtra("TYPE", "FILTER");
                host2.selectLauncher.launch(kv2);
                break;
            }
            // Kind 12 expects a PostPickupListener and reloads its activity.
            case 12:
                ((PostPickupListener) this.target).activity.reload();
                break;
            case 23: {
                // Kinds 23 and 24 expect a SwitchedHandler whose own target is the list activity,
                // which restarts at page 1.
                SelectProjectActivity activity = (SelectProjectActivity) ((SwitchedHandler) this.target).target;
                int defaultMode = SelectProjectActivity.DEFAULT_MODE;
                activity.loadPage(1);
                break;
            }
            case 24: {
                SelectTechBillCodesActivity activity2 = (SelectTechBillCodesActivity) ((SwitchedHandler) this.target).target;
                int defaultMode2 = SelectTechBillCodesActivity.DEFAULT_MODE;
                activity2.loadPage(1);
                break;
            }
            default: {
                // Every other kind expects a ServerImportActivity and shows its lastMessage as a
                // success.
                ServerImportActivity activity0 = (ServerImportActivity) this.target;
                activity0.dialogs.showSuccess(activity0.lastMessage);
                break;
            }
        }
    }

    @Override
    public void onFailure(IMqttToken token, Throwable cause) {
        Log.w("HARBOR-APPS", "POST_SERVER_TRIGGER MQTT publish failed; falling back to HTTP", cause);
        // Here target must be a Runnable; it is queued on MqttMirror.executor instead of being run
        // on the MQTT callback thread.
        MqttMirror.executor.execute((Runnable) this.target);
    }

    @Override
    public void onSuccess(IMqttToken token) {
        // Only logs, so the Runnable held in target runs only after a failed publish.
        Log.d("HARBOR-APPS", "POST_SERVER_TRIGGER MQTT publish acknowledged by broker");
    }

    @Override
    public void onFailure(Throwable error) {
        // Follows the same kind split as onResult's failure branches, showing the exception
        // message for kinds 6 and 9 and hiding the view otherwise.
        switch (this.kind) {
            case 6:
                ((NewsRoomActivity) this.target).hostActivity.dialogs.showError(error.getMessage());
                break;
            case 9:
                ((PasswordActivity) this.target).dialogs.showError(error.getMessage());
                break;
            default:
                Log.w("SYS-USER", AppGlobals.userName);
                ((View) this.target).setVisibility(View.GONE);
                break;
        }
    }

    public ServerImportCallback2(Object obj, byte b) {
        this.kind = b;
        this.target = obj;
    }

    /**
     * Leaves target null, so it must be assigned before any callback that uses it runs.
     */
    public ServerImportCallback2(byte b) {
        this.kind = b;
    }
}
