/*
 * Shows the Triggers screen: a list of trigger requests filtered by a status spinner, with dialogs
 * to change a trigger's status or to re-run, edit or delete it. onCreateView looks up the views,
 * opens the databases and preferences, starts the first load and, when setting 70 is "Y",
 * registers a network-status receiver and starts NetworkCheckService. loadTriggers reads the
 * selected status and hands it to an ActionRunnable on one background thread. The listener objects
 * built here get this fragment and call back into its public fields and methods. onDestroy shuts
 * the executor, unregisters the receiver, stops the service when setting 70 is "Y" and closes each
 * database.
 */
package za.co.melsania.genesissystems.views.ui.triggers;

import androidx.recyclerview.widget.DefaultItemAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.solrinix.genservicedesk.R;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.ActionClickListener5;
import unnamed.ActionRunnable;
import unnamed.ActionsClickListener;
import unnamed.AccountDao;
import unnamed.AppDialog;
import unnamed.AppEventReceiver;
import unnamed.AppGlobals;
import unnamed.AppPreferences;
import unnamed.AppUtils;
import androidx.fragment.app.Fragment;
import unnamed.DialogDismissListener2;
import unnamed.DialogHost;
import unnamed.DocumentDb;
import unnamed.HubDatabase;
import unnamed.MenuClickListener;
import unnamed.RefreshListener;
import unnamed.RefreshState;
import unnamed.ShowListener;
import unnamed.SpinnerSelectionListener;
import unnamed.StockDatabase;
import unnamed.SyncRequest;

import za.co.melsania.genesissystems.services.NetworkCheckService;
import za.co.melsania.genesissystems.widgets.MyAppActivity;

public class TriggersFragment extends Fragment {
    /**
     * Set to the same object as activity in onCreateView; both stay null when the fragment has no
     * host activity.
     */
    public MyAppActivity hostActivity;
    /**
     * Same instance as hubDatabase; both are assigned from one HubDatabase.getInstance call.
     */
    public HubDatabase database;
    public MyAppActivity activity;
    public DocumentDb documentDb;
    public HubDatabase hubDatabase;
    public StockDatabase stockDatabase;

    public View emptyForm;
    public TextView emptyText;
    public SwipeRefreshLayout swipeRefresh;
    public RecyclerView eventsList;
    public Spinner statusSpinner;

    /**
     * Built from the host activity; passed nowhere in this class, so only code outside it can read
     * it.
     */
    public RefreshState sessionHelper;
    public AppPreferences appPreferences;
    public AccountDao accountDao;
    /**
     * True only after this fragment registered eventReceiver and started the service; onDestroy
     * uses it to unregister at most once.
     */
    public boolean serviceStarted;
    /**
     * A single thread runs load tasks one at a time, in the order loadTriggers submits them.
     */
    public final ExecutorService backgroundExecutor = Executors.newSingleThreadExecutor();
    /**
     * Bound to the main looper so that code holding this fragment can post view updates from the
     * background thread.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Stays false while the spinner's listener is attached and position 0 is selected, and becomes
     * true only after that.
     */
    public boolean spinnerReady = false;

    // The network check's broadcasts (setting 70) show the connection on the host's logo.
    public final AppEventReceiver eventReceiver = new AppEventReceiver(this, (byte) 6);
    /**
     * Looked up in the activity's layout, not the fragment's, so it is null if the host has no
     * imgLogo view.
     */
    public ImageView logoImage;
    // CallbackDispatcher4 and ActionTask read the host and the preferences under these names.
    public MyAppActivity host;
    public AppPreferences session;



    /**
     * Returns the inflated view in every case; all setup depends on getActivity() returning a
     * MyAppActivity at inflate time.
     */
    @Override
    public final View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View root = inflater.inflate(R.layout.fragment_triggers, container, false);

        activity = hostActivity = (MyAppActivity) getActivity();
        if (activity != null) {
            activity.setTitle("Triggers");

            // Creates the shared dialog host only once, so later screens reuse the one already on
            // the activity.
            if (activity.dialogs == null)
                activity.dialogs = new DialogHost(activity);

            // The getInstance calls take the activity as context; each handle is closed again in
            // onDestroy.
            hubDatabase = database = HubDatabase.getInstance(activity);
            appPreferences = new AppPreferences(activity);
            sessionHelper = new RefreshState(activity);
            documentDb = DocumentDb.getInstance(activity);
            stockDatabase = StockDatabase.getInstance(activity);
            accountDao = AccountDao.getInstance(activity);


            // The aliases must be assigned before any listener built below can run, since those
            // listeners read these names.
            host = activity;
            session = appPreferences;
            logoImage = activity.findViewById(R.id.imgLogo);
            emptyForm = root.findViewById(R.id.EmptyForm);
            emptyText = root.findViewById(R.id.txtEmpty);

            // If any view lookup or listener setup throws, the rest of this block is skipped and a
            // toast shows the message; the load and network setup below still run.
            try {
                final ImageButton btnMenu = root.findViewById(R.id.btnMenu);

                // Each listener class takes this fragment plus a byte code, and the same class is
                // used elsewhere with other codes.
                btnMenu.setOnClickListener(new MenuClickListener(this, (byte) 7));

                statusSpinner = root.findViewById(R.id.spStatus);
                eventsList = root.findViewById(R.id.lstEvents);
                swipeRefresh = root.findViewById(R.id.swiperefresh);

                // A vertical linear layout is required before the list can show any items.
                eventsList.setLayoutManager(new LinearLayoutManager(eventsList.getContext()));
                eventsList.setItemAnimator(new DefaultItemAnimator());

                swipeRefresh.setOnRefreshListener(new RefreshListener(this, (byte) 0));

                // The listener is attached before setSelection(0), so spinnerReady brackets that
                // first selection.
                spinnerReady = false;
                statusSpinner.setOnItemSelectedListener(new SpinnerSelectionListener(this, (byte) 16));
                statusSpinner.setSelection(0);
                spinnerReady = true;

            } catch (Exception ex) {
                ex.fillInStackTrace();
                Toast.makeText(getContext(), "Window Error: " + ex.getMessage(), Toast.LENGTH_LONG).show();
            }

            // Runs outside the try above, so the first load starts even when view setup failed
            // part-way.
            loadTriggers();

            try {

                // A repeat check of activity, already known non-null in this branch; its exception
                // is swallowed.
                if (activity == null)
                    activity = (MyAppActivity) getActivity();

            } catch (Exception ex) {
                ex.fillInStackTrace();
            }

                // setting 70 turns on the network check receiver and service
                try {
                    // Any exception here, from the lookup, the comparison, registration or
                    // starting the service, is logged under "CoreFragment" and the view is still
                    // returned.
                    String useNetworkCheck = AppUtils.getString(AppGlobals.settingsMap, 70);
                    if (useNetworkCheck.equalsIgnoreCase("Y")) {

                        IntentFilter filter = new IntentFilter("network_status");

                        // From Android 13 (TIRAMISU) registerReceiver takes an explicit export
                        // flag; here the receiver is exported so broadcasts sent by the service
                        // reach it.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            activity.registerReceiver(eventReceiver, filter, Context.RECEIVER_EXPORTED);
                        } else {
                            activity.registerReceiver(eventReceiver, filter);
                        }
                        // Set right after registration, before startService, so onDestroy still
                        // unregisters if starting the service throws.
                        serviceStarted = true;
                        Intent serviceIntent = new Intent(activity, NetworkCheckService.class);
                        activity.startService(serviceIntent);

                    }

                } catch (Exception ex) {
                    Log.e("CoreFragment", "RegisterNetworkCheck failed", ex);
                }
                
            
        } else {
            // With no host activity, no fields are set, no load runs and only this toast is shown.
            Toast.makeText(getContext(), "Something went wrong opening this screen. Please try again.", Toast.LENGTH_LONG).show();
        }
        return root;
    }





    /**
     * Each cleanup step sits in its own try, so one failure does not skip the steps after it.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();

        // Tasks already queued still finish, but any later loadTriggers call makes execute throw
        // RejectedExecutionException.
        backgroundExecutor.shutdown();

        // Guarded by serviceStarted so the receiver is unregistered only if this fragment
        // registered it.
        try {
            if (serviceStarted) {
                serviceStarted = false;
                activity.unregisterReceiver(eventReceiver);
            }
        } catch (Exception ex) {
            ex.fillInStackTrace();
        }

        // Setting 70 is read again, so the service is stopped only while the setting is still "Y".
        try {
            String useNetworkCheck = AppUtils.getString(AppGlobals.settingsMap, 70);
            if (useNetworkCheck.equalsIgnoreCase("Y")) {
                activity.stopService(new Intent(activity, NetworkCheckService.class));
            }
        } catch (Exception ex) {
            ex.fillInStackTrace();
        }



        // Each database handle opened in onCreateView is closed here, in the order documentDb,
        // hubDatabase, stockDatabase, accountDao.
        try {
            documentDb.close();
        } catch (Exception ex){
            ex.fillInStackTrace();
        }

        try {
            hubDatabase.close();
        } catch (Exception ex){
            ex.fillInStackTrace();
        }

        try {
            stockDatabase.close();
        } catch (Exception ex){
            ex.fillInStackTrace();
        }

        try {
            accountDao.close();
        } catch (Exception ex){
            ex.fillInStackTrace();
        }

    }

    /**
     * Deletes by the trigger's id, then reloads the list; any failure from the delete or the
     * reload goes to the error dialog instead.
     */
    public final void deleteTrigger(final SyncRequest e){
        try{
            hubDatabase.deleteTrigger(e.id);
            loadTriggers();
        } catch (Exception ex){
            // showStatus("", false) runs before showError, the same pair the status dialog's error
            // path uses.
            activity.dialogs.showStatus("", false);
            activity.dialogs.showError(ex.getMessage());
        }
    }


    /**
     * Must run on the main thread after onCreateView has set statusSpinner, since it reads the
     * spinner's selection before handing off.
     */
    public final void loadTriggers() {
        // The selected spinner text is normalized with AppUtils.normalize, and only that status
        // string goes to the task.
        final String statusCode = AppUtils.normalize(statusSpinner.getSelectedItem().toString());

        final ActionRunnable task = new ActionRunnable(this, statusCode, (byte) 18);

        // The query itself runs on backgroundExecutor, not on the calling thread.
        backgroundExecutor.execute(task);

    }


    /**
     * Builds an HTML summary of the trigger and opens it with a status picker. task, action
     * and status must be non-null; most other fields are skipped when null or empty.
     */
    public final void showChangeStatusDialog(final SyncRequest e){

        // Any exception while building or showing the dialog, including a null task, action or
        // status, is caught and shown as an error dialog.
        try{

            final AppDialog dialog = new AppDialog(activity, 17);
            dialog.setContentView(R.layout.dialog_change_status);
            final TextView title =  dialog.findViewById(R.id.title);
            final Spinner spinnerStatus =  dialog.findViewById(R.id.spStatus);
            final TextView message =  dialog.findViewById(R.id.message);
            StringBuilder sb = new StringBuilder();
            // Each line is "Label: <b>value</b><br/>", so after fromHtml the value shows in bold
            // and each field starts a new line.
            if (!e.task.isEmpty()) {
                sb.append("Task: ").append("<b>").append(e.task).append("</b>").append("<br/>");
            }
            if (!e.action.isEmpty()) {
                sb.append("Task's Action: ").append("<b>").append(e.action).append("</b>").append("<br/>");
            }
            if ((e.txType != null) && (!e.txType.isEmpty())) {
                sb.append("TxTp: ").append("<b>").append(e.txType).append("</b>").append("<br/>");
            }
            if ((e.docNo != null) && (!e.docNo.isEmpty())) {
                sb.append("Doc.No.: ").append("<b>").append(e.docNo).append("</b>").append("<br/>");
            }
            if ((e.code != null) && (!e.code.isEmpty())) {
                sb.append("Code: ").append("<b>").append(e.code).append("</b>").append("<br/>");
            }

            if ((e.linkCode != null) && (!e.linkCode.isEmpty())) {
                sb.append("Link Code: ").append("<b>").append(e.linkCode).append("</b>").append("<br/>");
            }


            if ((e.param1 != null) && (!e.param1.isEmpty())) {
                sb.append("Param #1: ").append("<b>").append(e.param1).append("</b>").append("<br/>");
            }

            if ((e.param2 != null) && (!e.param2.isEmpty())) {
                sb.append("Param #2: ").append("<b>").append(e.param2).append("</b>").append("<br/>");
            }

            if ((e.param3 != null) && (!e.param3.isEmpty())) {
                sb.append("Param #3: ").append("<b>").append(e.param3).append("</b>").append("<br/>");
            }

            if ((e.param4 != null) && (!e.param4.isEmpty())) {
                sb.append("Param #4: ").append("<b>").append(e.param4).append("</b>").append("<br/>");
            }

            if ((e.param5 != null) && (!e.param5.isEmpty())) {
                sb.append("Param #5: ").append("<b>").append(e.param5).append("</b>").append("<br/>");
            }

            // Always appended with no null checks; StringBuilder.append writes a null String as
            // the text "null".
            sb.append("Req.Time: ").append("<b>").append(e.reqDate).append(" ").append(e.reqTime).append(" By:").append(e.reqBy).append("</b>").append("<br/>");


            // The response line appears only when respDate is non-null and non-empty; respTime and
            // userName are not checked.
            if ((e.respDate != null) && (!e.respDate.isEmpty()))  {
                sb.append("Resp.Time: ").append("<b>").append(e.respDate).append(" ").append(e.respTime).append(" By:").append(e.userName).append("</b>").append("<br/>");
            }

            // Only respDate is null-checked here, so resultMessage must be non-null whenever respDate
            // is.
            if ((e.respDate != null) && (!e.resultMessage.isEmpty())) {
                sb.append("Resp.MSG: ").append("<b>").append(e.resultMessage).append("</b>").append("<br/>");
            }

            // The close button gets only the dialog and a byte code, not this fragment.
            ImageButton btnClose = dialog.findViewById(R.id.btnClose);
            btnClose.setOnClickListener(new DialogDismissListener2(dialog, (byte) 29));

            message.setText(Html.fromHtml(sb.toString(), Html.FROM_HTML_MODE_LEGACY));

            Button button = dialog.findViewById(R.id.button);

            // Trimmed first, so " 2 " matches case "2". Mapping: "0" to position 0, "2" to 2, "9"
            // to 3, and any other value, such as "1" or "5", to position 1.
            String status = e.status.trim();
            switch (status) {
                case "9":
                    spinnerStatus.setSelection(3);
                    break;
                case "0":
                    spinnerStatus.setSelection(0);
                    break;
                case "2":
                    spinnerStatus.setSelection(2);
                    break;
                default:
                    spinnerStatus.setSelection(1);
                    break;
            }

            // The button listener gets the trigger, the spinner and the dialog, so it can read the
            // chosen position when clicked.
            button.setOnClickListener(new ActionClickListener5(this, e, spinnerStatus, dialog, (byte) 19));

            title.setText(Html.fromHtml("Trigger: #"+e.id, Html.FROM_HTML_MODE_LEGACY));

            // Called before show(), with the same arguments the error path uses.
            activity.dialogs.showStatus("",false);

            // Gets this fragment and the spinner; it runs when the dialog is shown, after the
            // selection above has been set.
            dialog.setOnShowListener(new ShowListener(this,spinnerStatus));

            dialog.show();

        } catch (Exception ex){
            activity.dialogs.showStatus("", false);
            activity.dialogs.showError(ex.getMessage());
        }
    }


    /**
     * Shows a menu of three actions for one trigger; any failure building it goes to showError,
     * with no showStatus call first.
     */
    public final void showActionsDialog(final SyncRequest e){

        try{

            final AppDialog dialog = new AppDialog(activity, 17);
            dialog.setContentView(R.layout.dlg_profile_tasks);

            final TextView title =  dialog.findViewById(R.id.title);

            final ImageButton btnClose = dialog.findViewById(R.id.btnClose);
            btnClose.setOnClickListener(new DialogDismissListener2(dialog, (byte) 28));

            final Button btn1 =  dialog.findViewById(R.id.btn1);
            final Button btn2 =  dialog.findViewById(R.id.btn2);
            final Button btn3 =  dialog.findViewById(R.id.btn3);
            final Button btn4 =  dialog.findViewById(R.id.btn4);
            final Button btn5 =  dialog.findViewById(R.id.btn5);
            final Button btn6 =  dialog.findViewById(R.id.btn6);
            final Button btn7 =  dialog.findViewById(R.id.btn7);
            final Button btn8 =  dialog.findViewById(R.id.btn8);

            // Of the eight buttons in the layout only btn1, btn2 and btn8 stay visible; the rest
            // are hidden.
            btn1.setVisibility(View.VISIBLE);
            btn2.setVisibility(View.VISIBLE);
            btn3.setVisibility(View.GONE);
            btn4.setVisibility(View.GONE);
            btn5.setVisibility(View.GONE);
            btn6.setVisibility(View.GONE);
            btn7.setVisibility(View.GONE);
            btn8.setVisibility(View.VISIBLE);

            btn1.setText(Html.fromHtml("Re-Run", Html.FROM_HTML_MODE_LEGACY));
            btn2.setText(Html.fromHtml("Edit", Html.FROM_HTML_MODE_LEGACY));
            btn8.setText(Html.fromHtml("Delete", Html.FROM_HTML_MODE_LEGACY));

            // The icons go in the top slot, above each button's label.
            btn1.setCompoundDrawablesWithIntrinsicBounds(null, AppUtils.loadDrawable(activity, R.drawable.reply_all_arrow_50), null, null);
            btn2.setCompoundDrawablesWithIntrinsicBounds(null, AppUtils.loadDrawable(activity, R.drawable.edit_50), null, null);
            btn8.setCompoundDrawablesWithIntrinsicBounds(null, AppUtils.loadDrawable(activity, R.drawable.delete_50), null, null);

            // All three buttons share one listener class with the fragment, dialog and trigger;
            // only the byte code, 0, 1 or 2, differs.
            btn1.setOnClickListener(new ActionsClickListener(this, dialog, e, (byte) 0));
            btn2.setOnClickListener(new ActionsClickListener(this, dialog, e, (byte) 1));
            btn8.setOnClickListener(new ActionsClickListener(this, dialog, e, (byte) 2));


            // The id is shown in bold after "Trigger ID #"; it is concatenated straight into the
            // HTML, not escaped.
            title.setText(Html.fromHtml("Trigger ID <b>#"+e.id+"</b>", Html.FROM_HTML_MODE_LEGACY));

            dialog.show();

        } catch (Exception ex){
            // Uses the message of the caught exception, so an exception with no message passes
            // null to showError.
            activity.dialogs.showError(ex.getMessage());
        }
    }

}
