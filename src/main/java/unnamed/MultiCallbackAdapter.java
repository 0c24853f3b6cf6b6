/*
 * Routes callbacks from dialogs, result listeners, RxJava single observers and activity-result
 * launches to screen objects. kind chooses both the type target is cast to and the action taken.
 * onActivityResult ignores kind and always treats target as the splash screen. The other handlers
 * switch on kind, and a kind matched by no case goes to that method's default branch, so target
 * must fit the default's cast. Replies arrive as a SparseArray: index 0 holds a code whose "0"
 * value takes the success branch, index 1 a message and, for onResult, index 2 a value.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.widget.Toast;

import com.solrinix.genservicedesk.SplashActivity;
import com.solrinix.genservicedesk.view.TicketLinesActivity;
import com.solrinix.genservicedesk.view.TicketTeamActivity;
import com.solrinix.genservicedesk.view.TimeTerminalActivity;
import com.solrinix.genservicedesk.view.ViewItemsActivity;

import java.io.IOException;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import za.co.melsania.genesissystems.views.AuthActivity;
import za.co.melsania.genesissystems.views.SetupActivity;
import za.co.melsania.genesissystems.views.UserParametersActivity;
import za.co.melsania.genesissystems.views.ui.SettingsDashFragment;
import za.co.melsania.genesissystems.views.ui.TenderTypesFragment;
import za.co.melsania.genesissystems.views.ui.TxtpFragment;
import za.co.melsania.genesissystems.views.ui.UsersFragment;
import za.co.melsania.genesissystems.views.ui.WarehouseFragment;
import za.co.melsania.genesissystems.views.ui.triggers.TriggersFragment;

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.core.SingleObserver;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
public final class MultiCallbackAdapter
        implements DialogCallback, ResultListener4, SingleObserver,
        ActivityResultCallback {
    // Selects which of the callback behaviours below this instance performs.
    public final byte kind;
    /**
     * The object acted on, with its type fixed by kind. Sometimes it is the screen itself and
     * sometimes a holder whose own field reaches it: kind 1 reads SetupActivity through a
     * ComponentCache, while kind 2 takes SetupActivity directly.
     */
    public final Object target;

    public MultiCallbackAdapter(Object target, byte kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Builds a kind-6 instance whose target is a thread pool with no core threads and no thread
     * cap. The SynchronousQueue holds no tasks, so each submission goes to an idle thread or
     * starts a new one from threadFactory, and threads idle for 60 seconds end. Kind 6 matches no
     * case below, so any callback on this instance falls to a default branch.
     */
    public MultiCallbackAdapter(NamedThreadFactory3 threadFactory) {
        kind = 6;
        ThreadPoolExecutor service = new ThreadPoolExecutor(0, Integer.MAX_VALUE, 60L, TimeUnit.SECONDS,
                new SynchronousQueue<>(), threadFactory);
        this.target = service;
    }

    private void onPendingU(Disposable newReleasable) {
    }
    private void onPendingW(Disposable newReleasable) {
    }
    private void onPendingY(Disposable newReleasable) {
    }
    private void onPendingX(Disposable newReleasable) {
    }

    private void onIdleC() {
    }
    private void onIdleD() {
    }
    private void onIdleB() {
    }
    private void onIdleA() {
    }
    private void onIdleE() {
    }

    @Override
    public void onSubscribe(Disposable releasable) {
        // Only kind 10 keeps the Disposable, adding it to the activity's subscriptions; every
        // other kind drops it without disposing.
        switch (kind) {
            case 10:
                ((TicketTeamActivity) target).subscriptions.add(releasable);
                return;
            default:
                return;
        }
    }

    @Override
    public void onActivityResult(Object o) {
        ActivityResult activityResult = (ActivityResult) o;
        SplashActivity activity = (SplashActivity) target;
        // A result other than RESULT_OK does nothing, and an OK result without an Intent closes
        // the splash screen.
        if (activityResult.getResultCode() == Activity.RESULT_OK) {
            Intent data = activityResult.getData();
            if (data == null) {
                activity.finish();
                return;
            }
            activity.appPreferences = new AppPreferences(activity);
            ActivityResultLauncher activityLauncher = activity.intentLauncher;
            Bundle extras = data.getExtras();
            // Missing extras read as empty strings, so a reply with no Bundle falls to the default
            // branch below and finishes the activity.
            String setupComplete = extras != null ? extras.getString("RELOAD", "") : "";
            String action = extras != null ? extras.getString("Status", "") : "";
            String message = extras != null ? extras.getString("Message", "") : "";
            // Message takes priority; MSG is read only when Message is absent or empty.
            if (message.isEmpty() && extras != null)
                message = extras.getString("MSG", "");
            int statusIndex = -1;
            // The status is trimmed and upper-cased before matching, so " z " selects index 2 and
            // launches AuthActivity. Anything else, including an empty status, keeps -1 and
            // finishes the activity.
            switch (action.trim().toUpperCase()) {
                case "0":
                    statusIndex = 0;
                    break;
                case "1":
                    statusIndex = 1;
                    break;
                case "Z":
                    statusIndex = 2;
                    break;
                case "XX":
                    statusIndex = 3;
            }

            switch (statusIndex) {
                case 0:
                    // A non-empty RELOAD extra refreshes the splash screen; otherwise it goes on
                    // to checkUser.
                    if (!setupComplete.isEmpty()) {
                        activity.refresh();
                    } else {
                        activity.checkUser();
                    }
                    break;
                case 1:
                    if (!message.isEmpty()) {
                        // The error dialog gets a CallbackAdapter wrapping this instance with byte
                        // 1; with no message, the activity simply finishes.
                        activity.dialogs.showErrorDialog(true, message, new CallbackAdapter(this,(byte) 1));
                    } else {
                        activity.finish();
                    }
                    break;
                case 2:
                    Intent intent = new Intent(activity, AuthActivity.class);
                    // BY_PASS_LIC is "Y" only when useLicense is "N" in any letter case.
                    // SELECT_BRANCH is true only when selectBranch is "Y" in any letter case.
                    intent.putExtra("BY_PASS_LIC", activity.useLicense.equalsIgnoreCase("N") ? "Y" : "N");
                    intent.putExtra("SELECT_BRANCH", activity.selectBranch.equalsIgnoreCase("Y"));
                    activityLauncher.launch(intent);
                    break;
                case 3:
                    if (AppGlobals.isConfigured()) {
                        AppGlobals.initialize(activity, activity.appId, "SVM");
                    }

                    boolean hasProfile = false;
                    String appKey = activity.appId;

                    // Any exception from the profile lookup leaves hasProfile false, so a failed
                    // lookup is handled like having no profile and opens setup.
                    try {
                        hasProfile = !HubDatabase.getInstance(activity).getProfilesByAppId(appKey).isEmpty();
                    } catch (Exception e) {
                    }

                    if (hasProfile) {
                        activity.checkUser();
                    } else {
                        // Launch failures are logged under DESK-APP and shown as a long toast, and
                        // the activity is not finished.
                        try {
                            Intent setupIntent = new Intent(activity, SetupActivity.class);
                            setupIntent.putExtra("PROFILE_GROUP", activity.appGroup);
                            setupIntent.putExtra("USE_SHOPCODE", !activity.useShopcode.equalsIgnoreCase("N"));
                            activityLauncher.launch(setupIntent);
                        } catch (Exception ex) {
                            Log.e("DESK-APP", "SplashActivity setup: " + ex.getMessage(), ex);
                            Toast.makeText(activity, "Failed to start the app: " + ex.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    }
                    break;
                default:
                    activity.finish();
            }
        }

    }

    @Override
    public void onClose() {
        // The kinds here mirror onError. Kind 0 refreshes dashboard cards, 1 clears
        // SetupActivity's nfcBusy flag, 7 and 11 finish an activity reached through their holder,
        // and 9 cancels the ticket lines screen. Any other kind, 18 included, loads page 1 of
        // ViewItemsActivity, so target must then be a ConfigKey whose target is that activity.
        switch (kind) {
            case 0:
                SettingsDashFragment dashFragment = (SettingsDashFragment) ((MultiCallbackHandler2) target).target;
                dashFragment.updateCardVisibility();
                break;
            case 1:
                ((SetupActivity) ((ComponentCache) target).host).nfcBusy = false;
                break;
            case 7:
                ((TaskSheetCallbacks) target).activity.activity.finish();
                break;
            case 9:
                ((TicketLinesActivity) target).finishWithCancel();
                break;
            case 11:
                ((TimeTerminalActivity) ((DispatchAdapter) target).target).activity.finish();
                break;
            default:
                ((ViewItemsActivity) ((ConfigKey) target).target).loadPage(1);
                break;
        }
    }

    @Override
    public void onError(Throwable th) {
        // Kinds 0, 1, 7, 9, 11 and 18 behave as in onClose, while 10, 13, 14 and 17 show the
        // Throwable's message through their screen's dialogs. Any unlisted kind assumes a
        // WarehouseFragment target, unlike onClose, whose default assumes ViewItemsActivity.
        switch (kind) {
            case 0:
                SettingsDashFragment dashFragment = (SettingsDashFragment) ((MultiCallbackHandler2) target).target;
                dashFragment.updateCardVisibility();
                break;
            case 1:
                ((SetupActivity) ((ComponentCache) target).host).nfcBusy = false;
                break;
            case 7:
                ((TaskSheetCallbacks) target).activity.activity.finish();
                break;
            case 9:
                ((TicketLinesActivity) target).finishWithCancel();
                break;
            case 10:
                ((TicketTeamActivity) target).dialogs.showError(th.getMessage());
                break;
            case 11:
                ((TimeTerminalActivity) ((DispatchAdapter) target).target).activity.finish();
                break;
            case 13:
                ((TriggersFragment) target).hostActivity.dialogs.showError(th.getMessage());
                break;
            case 14:
                ((TxtpFragment) target).hostActivity.dialogs.showError(th.getMessage());
                break;
            case 17:
                ((UsersFragment) target).hostActivity.dialogs.showError(th.getMessage());
                break;
            case 18:
                ((ViewItemsActivity) ((ConfigKey) target).target).loadPage(1);
                break;
            default:
                ((WarehouseFragment) target).hostActivity.dialogs.showError(th.getMessage());
        }
    }

    @Override
    public void onSuccess(Object data) {
        // Every branch casts data to SparseArray and reads index 0 as the result code and index 1
        // as the message. Any kind besides 10, 13, 14 and 17 is handled as a WarehouseFragment, so
        // this default differs from onClose's.
        switch (kind) {

            case 10:
                SparseArray temp = (SparseArray) data;
                TicketTeamActivity activity = (TicketTeamActivity) target;
                // The status indicator is cleared before the try. In kinds 10 and 13 an exception
                // from showStatus is therefore not caught here, while kinds 14, 17 and the default
                // clear it inside their try.
                activity.dialogs.showStatus("", false);
                try {
                    String mCode = AppUtils.getString(temp, 0);
                    // On code "0" the job details are shown and background work is started before
                    // the success message. Any other code shows index 1 as the error, and
                    // exceptions while reading show their own message.
                    if (mCode.equalsIgnoreCase("0")) {

                        activity.showJobDetails();
                        activity.runInBackground();
                        activity.dialogs.showSuccess("Technician Added!!");
                    } else {
                        activity.dialogs.showError(AppUtils.getString(temp, 1));
                    }

                } catch (Exception e) {
                    activity.dialogs.showError(e.getMessage());
                }
                break;

            case 13:
                SparseArray response2 = (SparseArray) data;
                TriggersFragment fragment2 = (TriggersFragment) target;
                fragment2.hostActivity.dialogs.showStatus("", false);
                try {
                    String resultCode2 = AppUtils.getString(response2, 0);
                    String resultMessage2 = AppUtils.getString(response2, 1);
                    // An empty code and a non-zero code both show the message as an error; only
                    // "0" reloads the trigger list.
                    if (!resultCode2.isEmpty()) {
                        if (resultCode2.equalsIgnoreCase("0")) {
                            fragment2.loadTriggers();
                        } else {
                            fragment2.hostActivity.dialogs.showError(resultMessage2);
                        }
                    } else {
                        fragment2.hostActivity.dialogs.showError(resultMessage2);
                    }
                } catch (Exception e) {
                    fragment2.hostActivity.dialogs.showError(e.getMessage());
                }
                break;
            case 14:
                SparseArray response = (SparseArray) data;
                TxtpFragment fragment = (TxtpFragment) target;
                try {
                    fragment.hostActivity.dialogs.showStatus("", false);
                    String resultCode = AppUtils.getString(response, 0);
                    String resultMessage = AppUtils.getString(response, 1);
                    if (!resultCode.isEmpty()) {
                        if (resultCode.equalsIgnoreCase("0")) {
                            // The success dialog's CallbackAdapter gets this instance with byte
                            // 14. Kind 17 passes 17 and the default branch passes 19.
                            fragment.hostActivity.dialogs.showSuccessDialog(resultMessage, new CallbackAdapter(this, (byte) 14));
                        } else {
                            fragment.hostActivity.dialogs.showError(resultMessage);
                        }
                    } else {
                        fragment.hostActivity.dialogs.showError(resultMessage);
                    }
                } catch (Exception e) {
                    fragment.hostActivity.dialogs.showError(e.getMessage());
                }
                break;
            case 17:
                SparseArray response4 = (SparseArray) data;
                UsersFragment fragment4 = (UsersFragment) target;
                try {
                    fragment4.activity.dialogs.showStatus("", false);
                    String resultCode4 = AppUtils.getString(response4, 0);
                    String resultMessage4 = AppUtils.getString(response4, 1);
                    if (!resultCode4.isEmpty()) {
                        if (resultCode4.equalsIgnoreCase("0")) {
                            fragment4.activity.dialogs.showSuccessDialog(resultMessage4, new CallbackAdapter(this, (byte) 17));
                        } else {
                            fragment4.activity.dialogs.showError(resultMessage4);
                        }
                    } else {
                        fragment4.activity.dialogs.showError(resultMessage4);
                    }
                } catch (Exception e) {
                    fragment4.activity.dialogs.showError(e.getMessage());
                }
                break;
            default:
                SparseArray response5 = (SparseArray) data;
                WarehouseFragment fragment5 = (WarehouseFragment) target;
                try {
                    fragment5.hostActivity.dialogs.showStatus("", false);
                    String resultCode5 = AppUtils.getString(response5, 0);
                    String resultMessage5 = AppUtils.getString(response5, 1);
                    if (!resultCode5.isEmpty()) {
                        if (resultCode5.equalsIgnoreCase("0")) {
                            fragment5.hostActivity.dialogs.showSuccessDialog(resultMessage5, new CallbackAdapter(this, (byte) 19));
                        } else {
                            fragment5.hostActivity.dialogs.showError(resultMessage5);
                        }
                    } else {
                        fragment5.hostActivity.dialogs.showError(resultMessage5);
                    }
                } catch (Exception e) {
                    fragment5.hostActivity.dialogs.showError(e.getMessage());
                }
        }
    }

    @Override
    public void onFailure(Throwable th) {
        // Kinds 2 and 8 and the UserParametersActivity default use the same targets as onResult,
        // so one instance of these kinds can receive both calls. Each shows the Throwable's
        // message as an error.
        byte b2 = kind;
        Object obj = target;
        switch (b2) {
            case 2:
                ((SetupActivity) obj).dialogs.showError(th.getMessage());
                return;
            case 8:
                ((TenderTypesFragment) obj).activity.dialogs.showError(th.getMessage());
                return;
            default:
                ((UserParametersActivity) obj).hostActivity.dialogs.showError(th.getMessage());
        }
    }

    @Override
    public void onResult(SparseArray data) {
        // Each branch reads index 0 as the code, index 1 as the message and index 2 as a value. A
        // code of "0" applies the value, and any other code shows index 1 as an error. Kinds other
        // than 2 and 8 treat target as UserParametersActivity.
        switch (kind) {

            case 2:
                String result = AppUtils.getString(data, 0);
                String msg = AppUtils.getString(data, 1);
                String scancode = AppUtils.getString(data, 2);
                boolean processed = result.equalsIgnoreCase("0");
                SetupActivity activity = (SetupActivity) target;
                if (processed) {
                    // The value fills s2sCodeField, and the setup form is then submitted.
                    activity.s2sCodeField.setText(scancode);
                    activity.submitForm();
                } else {
                    activity.dialogs.showError(msg);
                }
                break;
            case 8:
                String mCode = AppUtils.getString(data, 0);
                String mMessage = AppUtils.getString(data, 1);
                String codee = AppUtils.getString(data, 2);
                boolean resu = mCode.equalsIgnoreCase("0");
                TenderTypesFragment fragment4 = (TenderTypesFragment) target;
                if (resu) {
                    // The value is set both as the visible search text and as filterText. Page 1
                    // is then loaded and focus returns to the field. The default branch does the
                    // same with searchInput and searchWord.
                    fragment4.searchField.setText(codee);
                    fragment4.filterText = codee;
                    fragment4.loadPage(1);
                    fragment4.searchField.requestFocus();
                } else {
                    fragment4.activity.dialogs.showError(mMessage);
                }
                break;
            default:
                String code = AppUtils.getString(data, 0);
                String message = AppUtils.getString(data, 1);
                String code2 = AppUtils.getString(data, 2);
                boolean result2 = code.equalsIgnoreCase("0");
                UserParametersActivity activity1 = (UserParametersActivity) target;
                if (result2) {
                    activity1.searchInput.setText(code2);
                    activity1.searchWord = code2;
                    activity1.loadPage(1);
                    activity1.searchInput.requestFocus();
                } else {
                    activity1.hostActivity.dialogs.showError(message);
                }

        }
    }

}
