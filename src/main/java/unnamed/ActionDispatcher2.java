/*
 * Routes several unrelated callbacks to a screen object held in target, picking the behaviour by
 * the type byte given at construction. onRefresh and onPrintResult switch on type and cast target
 * to the matching screen or listener class, so a mismatched pair fails with ClassCastException.
 * onActivityResult always treats target as a SettingsDashFragment, and onResult always treats it
 * as a TaggedHolder2. The app-update path reads the available version code, stores it through a
 * background database task and may then launch an immediate update flow.
 */
package unnamed;

import android.app.Activity;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.install.model.AppUpdateType;
import androidx.core.view.WindowInsetsCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentSender;
import android.database.sqlite.SQLiteDatabase;
import android.os.BaseBundle;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;

import com.google.android.material.internal.CheckableImageButton;
import com.solrinix.genservicedesk.view.SelectProjectActivity;
import com.solrinix.genservicedesk.view.SelectTaskCategoryActivity;
import com.solrinix.genservicedesk.view.SelectTechBillCodesActivity;
import com.solrinix.genservicedesk.view.SelectTechnicianActivity;
import com.solrinix.genservicedesk.view.SelectVehicleActivity;
import com.solrinix.genservicedesk.view.TaskSheetActivity;
import com.solrinix.genservicedesk.view.TicketLinesActivity;
import com.solrinix.genservicedesk.view.TicketTeamActivity;
import com.solrinix.genservicedesk.view.TimeTerminalActivity;
import com.solrinix.genservicedesk.view.ViewItemsActivity;

import java.util.ArrayList;
import java.util.Iterator;

import za.co.melsania.genesissystems.views.selects.SelectUserActivity;
import za.co.melsania.genesissystems.views.ui.SettingsDashFragment;
import za.co.melsania.genesissystems.views.ui.TenderTypesFragment;
import za.co.melsania.genesissystems.views.ui.TxtpFragment;
import za.co.melsania.genesissystems.views.ui.UsersFragment;
import za.co.melsania.genesissystems.views.ui.templates.TemplatesFragment;
import za.co.melsania.genesissystems.widgets.MyAppActivity;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
public final class ActionDispatcher2 implements SwipeRefreshLayout.OnRefreshListener, ActivityResultCallback, ResultCallback4 {
    /**
     * Selects the branch in onRefresh and onPrintResult; onResult and onActivityResult ignore it.
     */
    public final byte type;
    /**
     * Object the callbacks act on; its runtime class must match whatever the branch for type casts
     * it to.
     */
    public final Object target;

    /**
     * Both fields are final, so the pairing of target and type is fixed for the life of the
     * object.
     */
    public ActionDispatcher2(Object target, byte type) {
        this.type = type;
        this.target = target;
    }


    @Override
    public void onResult(Object obj) {
        // Target holds the host activity in holder and the AppUpdateManager in buffer.
        TaggedHolder2 taggedHolder2 = (TaggedHolder2) this.target;
        AppUpdateInfo updateInfo = (AppUpdateInfo) obj;
        MyAppActivity myAppActivity = (MyAppActivity) taggedHolder2.holder;
        // Raw version code offered by the store; it is passed unformatted to UpdateRequest
        // together with the display string.
        int i = updateInfo.availableVersionCode();
        try {
            HubDatabase databaseInstance = HubDatabase.getInstance(myAppActivity);
            String valueOf = String.valueOf(i);
            // Format the version code as major.minor.patch when it has at least four digits
            String substring = valueOf.length() >= 4 ? valueOf.substring(valueOf.length() - 2) : "";
            String substring2 = valueOf.length() >= 4 ? valueOf.substring(valueOf.length() - 4, valueOf.length() - 2) : "";
            String substring3 = valueOf.length() >= 4 ? valueOf.substring(0, valueOf.length() - 4) : "";
            // Worked example: 10203 splits into "1", "02" and "03" and becomes "1.02.03", with the
            // minor and patch parts keeping their leading zeros. A four-digit code such as 1234
            // leaves the leading part empty, so the plain "1234" is kept, as is any shorter code.
            if (!substring3.isEmpty() && !substring2.isEmpty() && !substring.isEmpty()) {
                valueOf = substring3 + "." + substring2 + "." + substring;
            }
            // The database task runs on the io scheduler and its result is handled on the main
            // thread by UpdateRequest. Failures inside the task go to ThrowHelper, so the catch
            // below only sees errors raised while building the chain.
            Single.fromCallable(new TillUpdateTask(databaseInstance, (byte) 1)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new UpdateRequest(i, valueOf), new ThrowHelper((byte) 29));
        } catch (Exception e) {
            // The failure is only logged, so the update check below still runs.
            ErrorLogger.logError(e, "APK_UPDATE");
        }
        // The update flow starts only for availability code 2 when an immediate update is allowed. A send
        // failure is logged and not rethrown.
        if (updateInfo.updateAvailability() == 2) {
            if (updateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
                // Request code 0 is what the host activity receives when the update flow reports
                // back. Updates that allow only the flexible type are never started here.
                try {
                    ((AppUpdateManager) taggedHolder2.buffer).startUpdateFlowForResult(updateInfo, AppUpdateType.IMMEDIATE, myAppActivity, 0);
                } catch (IntentSender.SendIntentException e2) {
                    Log.e("APK_UPDATE", e2.getMessage());
                }
            }
        }
    }


    @Override
    public void onRefresh() {
        // Stops the refresh indicator of the hosting screen and reloads its data
        switch (this.type) {
            // Every branch clears the spinner before starting the load, so the indicator stops at
            // once whether the load succeeds, fails or runs long.
            case 0:
                SelectProjectActivity selectProjectActivity = (SelectProjectActivity) this.target;
                int i = SelectProjectActivity.DEFAULT_MODE;
                selectProjectActivity.refreshLayout.setRefreshing(false);
                selectProjectActivity.loadPage(selectProjectActivity.pageNumber);
                return;
            case 1:
                SelectTaskCategoryActivity selectTaskCategoryActivity = (SelectTaskCategoryActivity) this.target;
                int i2 = SelectTaskCategoryActivity.DEFAULT_MODE;
                selectTaskCategoryActivity.refreshLayout.setRefreshing(false);
                selectTaskCategoryActivity.loadPage(selectTaskCategoryActivity.pageNumber);
                return;
            case 2:
                SelectTechBillCodesActivity selectTechBillCodesActivity = (SelectTechBillCodesActivity) this.target;
                int i3 = SelectTechBillCodesActivity.DEFAULT_MODE;
                selectTechBillCodesActivity.refreshLayout.setRefreshing(false);
                // Unlike the other list screens, this one always reloads from page 1 instead of a
                // stored page number.
                selectTechBillCodesActivity.loadPage(1);
                return;
            case 3:
                SelectTechnicianActivity selectTechnicianActivity = (SelectTechnicianActivity) this.target;
                int i4 = SelectTechnicianActivity.defaultCode;
                selectTechnicianActivity.swipeRefresh.setRefreshing(false);
                selectTechnicianActivity.loadPage(selectTechnicianActivity.page);
                return;
            case 4:
                SelectUserActivity selectUserActivity = (SelectUserActivity) this.target;
                int i5 = SelectUserActivity.DEFAULT_CODE;
                selectUserActivity.refreshLayout.setRefreshing(false);
                selectUserActivity.loadUsers(selectUserActivity.pageNumber);
                return;
            case 5:
                SelectVehicleActivity selectVehicleActivity = (SelectVehicleActivity) this.target;
                int i6 = SelectVehicleActivity.defaultCode;
                selectVehicleActivity.swipeRefresh.setRefreshing(false);
                selectVehicleActivity.loadPage(selectVehicleActivity.page);
                return;
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 14:
            case 17:
            case 18:
            case 19:
            case 20:
            case 22:
            case 24:
            case 25:
            case 26:
            case 28:
            default:
                // Types not handled elsewhere land here, including 17 to 20 used by onPrintResult
                // and any unknown value. In all those cases target must be a ViewItemsActivity, or
                // the cast throws.
                ViewItemsActivity viewItemsActivity = (ViewItemsActivity) this.target;
                int i7 = ViewItemsActivity.DEFAULT_VALUE;
                viewItemsActivity.swipeRefresh.setRefreshing(false);
                viewItemsActivity.loadPage(viewItemsActivity.currentPage);
                return;
            case 11:
                TaskSheetActivity taskSheetActivity = (TaskSheetActivity) this.target;
                int i8 = TaskSheetActivity.NO_RESULT_CODE;
                taskSheetActivity.swipeRefresh.setRefreshing(false);
                taskSheetActivity.loadTaskList(taskSheetActivity.currentPage, false);
                return;
            case 12:
                // Templates reload as a whole, with no page number.
                TemplatesFragment templatesFragment = (TemplatesFragment) this.target;
                templatesFragment.swipeRefresh.setRefreshing(false);
                templatesFragment.loadTemplates();
                return;
            case 13:
                TenderTypesFragment tenderTypesFragment = (TenderTypesFragment) this.target;
                tenderTypesFragment.swipeRefresh.setRefreshing(false);
                tenderTypesFragment.loadPage(tenderTypesFragment.currentPage);
                return;
            case 15:
                TicketLinesActivity ticketLinesActivity = (TicketLinesActivity) this.target;
                int i9 = TicketLinesActivity.DEFAULT_CODE;
                ticketLinesActivity.refreshLayout.setRefreshing(false);
                ticketLinesActivity.loadRecords(ticketLinesActivity.currentPage, false);
                return;
            case 16:
                TicketTeamActivity ticketTeamActivity = (TicketTeamActivity) this.target;
                int i10 = TicketTeamActivity.DEFAULT_FLAG;
                ticketTeamActivity.refreshLayout.setRefreshing(false);
                ticketTeamActivity.loadPage(ticketTeamActivity.currentPage, false);
                return;
            case 21:
                TimeTerminalActivity timeTerminalActivity = (TimeTerminalActivity) this.target;
                int i11 = TimeTerminalActivity.DEFAULT_VALUE;
                timeTerminalActivity.refreshLayout.setRefreshing(false);
                timeTerminalActivity.loadTasks(timeTerminalActivity.currentPage);
                return;
            case 23:
                TxtpFragment txtpFragment = (TxtpFragment) this.target;
                txtpFragment.swipeRefresh.setRefreshing(false);
                txtpFragment.loadPage(txtpFragment.currentPage);
                return;
            case 27:
                UsersFragment usersFragment = (UsersFragment) this.target;
                usersFragment.swipeRefresh.setRefreshing(false);
                usersFragment.loadPage(usersFragment.pageIndex);
                return;
        }
    }

    /**
     * Handles only types 17 to 20; for any other type the result is ignored. The two pairs differ
     * only in the listener class reached through target and in the ServiceKind passed to the
     * alert.
     */
    public void onPrintResult(SparseArray sparseArray) {
        // A status other than "0" at index 0 means the print failed; index 1 holds the reason
        switch (this.type) {
            case 17:
                TillHistoryListener tillHistoryListener = (TillHistoryListener) this.target;
                // A status of "0" returns silently; any other value shows an alert whose text is
                // "Oops " plus the reason from index 1, for example "Oops timeout".
                if (AppUtils.getString(sparseArray, 0).equalsIgnoreCase("0")) {
                    return;
                }
                DialogHost dialogSystem = tillHistoryListener.activity.parentActivity.dialogs;
                dialogSystem.showAlert(true, "Oops ".concat(AppUtils.getString(sparseArray, 1)), new ServiceKind((byte) 21));
                return;
            case 18:
                TillHistoryListener tillHistoryListener2 = (TillHistoryListener) this.target;
                if (AppUtils.getString(sparseArray, 0).equalsIgnoreCase("0")) {
                    return;
                }
                DialogHost dialogSystem2 = tillHistoryListener2.activity.parentActivity.dialogs;
                dialogSystem2.showAlert(true, "Oops ".concat(AppUtils.getString(sparseArray, 1)), new ServiceKind((byte) 21));
                return;
            case 19:
                TillMastersObserver tillMastersObserver = (TillMastersObserver) this.target;
                if (AppUtils.getString(sparseArray, 0).equalsIgnoreCase("0")) {
                    return;
                }
                // Same handling as types 17 and 18, but the dialog host is reached through the
                // observer's view and the alert is tagged with ServiceKind 22 instead of 21.
                DialogHost dialogSystem3 = tillMastersObserver.view.hostActivity.dialogs;
                dialogSystem3.showAlert(true, "Oops ".concat(AppUtils.getString(sparseArray, 1)), new ServiceKind((byte) 22));
                return;
            case 20:
                TillMastersObserver tillMastersObserver2 = (TillMastersObserver) this.target;
                if (AppUtils.getString(sparseArray, 0).equalsIgnoreCase("0")) {
                    return;
                }
                DialogHost dialogSystem4 = tillMastersObserver2.view.hostActivity.dialogs;
                dialogSystem4.showAlert(true, "Oops ".concat(AppUtils.getString(sparseArray, 1)), new ServiceKind((byte) 22));
                return;
        }
    }

    /**
     * Only an OK result that carries an Intent is read; cancelled results and results without data
     * do nothing.
     */
    @Override
    public void onActivityResult(Object obj) {
        String string;
        SettingsDashFragment settingsDashFragment = (SettingsDashFragment) this.target;
        ActivityResult activityResult = (ActivityResult) obj;
        if (activityResult.getResultCode() == Activity.RESULT_OK && activityResult.getData() != null) {
            BaseBundle extras = activityResult.getData().getExtras();
            String str = "";
            if (extras != null) {
                String string2 = extras.containsKey("Status") ? extras.getString("Status") : "";
                string = extras.containsKey("Message") ? extras.getString("Message") : "";
                // When both keys are present, "MSG" wins over "Message".
                if (extras.containsKey("MSG")) {
                    string = extras.getString("MSG");
                }
                str = string2;
            } else {
                // With no extras the status stays empty, so the switch below takes the default
                // branch and nothing happens.
                string = "";
            }
            String trimNonNull = MiscUtils.trimNonNull(str);
            switch (trimNonNull) {
                case "0":
                    // getClass throws NullPointerException if the bundle held a null message,
                    // before isEmpty is reached. An empty message shows no dialog.
                    string.getClass();
                    if (string.isEmpty()) {
                        return;
                    }
                    settingsDashFragment.hostActivity.dialogs.showSuccess(string);
                    return;
                case "XX":
                    // Status "XX" is passed back with an empty message to whatever started the
                    // host activity, and then the host closes. setResult must run before finish
                    // for the caller to receive it.
                    Intent buildExtrasIntent = MiscUtils.buildExtrasIntent("Status", "XX", "Message", "");
                    settingsDashFragment.hostActivity.setResult(Activity.RESULT_OK, buildExtrasIntent);
                    settingsDashFragment.hostActivity.finish();
                    return;
                case "1":
                    string.getClass();
                    if (string.isEmpty()) {
                        return;
                    }
                    settingsDashFragment.hostActivity.dialogs.showError(string);
                    return;
                // Any other status, including an empty one, is ignored.
                default:
                    return;
            }
        }
    }

}
