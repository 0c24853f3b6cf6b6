/*
 * Shows a timer screen for one task and finishes itself when no task can be resolved. onCreate
 * builds the preferences and the hub database first, reads the task from the extras or by record
 * id, lets a notification intent fill it in, looks up the technician from stored credentials, and
 * only then wires the views. A java.util.Timer runs a TimerUpdateTask every 500 ms on its own
 * thread, and UI refreshes are posted to the main looper through TaskTimerUpdater. The timer is
 * cancelled and dropped in onPause and onStop and rebuilt in onResume and onRestart. Saving runs
 * ImportTask2 on the io scheduler and hands its result, with the chosen action, to TypedDelegate
 * on the main thread.
 */
package com.solrinix.genservicedesk.view;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.BaseBundle;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.solrinix.genservicedesk.R;

import java.util.Objects;
import java.util.Timer;

import unnamed.ActionDispatcher;
import androidx.activity.result.contract.ActivityResultContracts;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import unnamed.AppGlobals;
import unnamed.AppPreferences;
import unnamed.AppUtils;
import unnamed.HubDatabase;
import unnamed.ImportTask2;
import unnamed.Job3;
import unnamed.StringHelpers;
import unnamed.TextRecord2;
import unnamed.ServiceKind;
import unnamed.TaskTimerClickListener;
import unnamed.TaskTimerUpdater;
import unnamed.TimerUpdateTask;
import unnamed.TypedDelegate;

import za.co.melsania.genesissystems.widgets.MyAppActivity;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class TaskTimerActivity extends MyAppActivity {
    public static final int DEFAULT_CODE = 0;
    public static final int DEFAULT_FLAG = 0;

    public AppPreferences preferences;
    public HubDatabase database;
    public Job3 task;
    public TextRecord2 technician;
    public Timer timer;
    public Button okButton;
    public Button manualLabel;
    public TextView taskNumberText;

    /**
     * Null until onCreate assigns it; it is the context handed to AppGlobals.showPendingAlert.
     */
    public TaskTimerActivity currentActivity = null;

    /**
     * Registration happens at construction, because AndroidX only accepts result registrations
     * before the activity reaches the STARTED state.
     */
    public TaskTimerActivity() {
        ActivityResultContracts.StartActivityForResult config = new ActivityResultContracts.StartActivityForResult();
        registerForActivityResult(config, new ActionDispatcher(this, (byte) 8));
    }

    /**
     * A TASK extra takes priority over RECID. With RECID the string is converted, and only a
     * positive id triggers a database lookup, so a missing or non-positive id leaves task
     * unchanged. This needs database to be set already. Any pending global alert is then shown
     * against currentActivity.
     */
    public final void loadTaskFromIntent() {
        BaseBundle pb = getIntent().getExtras();
        if (pb != null) {
            if (pb.containsKey("TASK")) {
                task = (Job3) pb.get("TASK");
            } else if (pb.containsKey("RECID")) {
                int recId = AppUtils.toInt(pb.getString("RECID", "0"));
                if (recId > 0) {
                    task = database.getTask(recId);
                }
            }
        }

        if (AppGlobals.hasPendingAlert()) {
            AppGlobals.showPendingAlert(currentActivity, AppGlobals.pendingAction, AppGlobals.pendingValue);
        }
    }

    /**
     * Posting to the main looper runs the TaskTimerUpdater work on the UI thread, whichever thread
     * calls this.
     */
    public final void scheduleUiUpdate() {
        new Handler(Looper.getMainLooper())
                .post(new TaskTimerUpdater(this, (byte) 0));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_timer);

        try {
            // currentActivity must be set before loadTaskFromIntent, which passes it to
            // showPendingAlert. The preferences and database must exist before it too, because the
            // RECID path queries the database.
            currentActivity = this;
            preferences = new AppPreferences(this);
            database = HubDatabase.getInstance(this);

            loadTaskFromIntent();
            handleNotificationIntent(getIntent());

            // By this point the extras and a TIMESHEET notification have both had their chance to
            // set task. If neither did, the screen closes before any view is wired.
            if (task == null) {
                Log.e("TASK", "NO TASK FOUND");
                currentActivity.finish();
                return;
            }

            technician = database.getTechnician(preferences.userCode, preferences.userPin, preferences.upperBlank);

            initViews();

        } catch (Exception e) {
            Log.e("GENESIS-SYSTEMS", "TaskTimerActivity onCreate: " + e.getMessage(), e);
            Toast.makeText(this, "Failed to open timer screen: " + e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Each button gets its own TaskTimerClickListener, and the listeners differ only by their
     * selector byte. The logo is loaded through Glide from AppGlobals.thumbnailUrl.
     */
    public final void initViews() {
        okButton = (Button) findViewById(R.id.btnOK);
        manualLabel = (Button) findViewById(R.id.btnReset);
        ImageView powerButton = (ImageView) findViewById(R.id.btnPower);
        ImageView logoView = (ImageView) findViewById(R.id.imgLogo);
        taskNumberText = (TextView) findViewById(R.id.message);

        manualLabel.setOnClickListener(new TaskTimerClickListener(this, (byte) 0));
        okButton.setOnClickListener(new TaskTimerClickListener(this, (byte) 1));
        powerButton.setOnClickListener(new TaskTimerClickListener(this, (byte) 2));

        RequestManager requestManager = Glide.with(this);
        requestManager.asDrawable()
                .load(AppGlobals.thumbnailUrl)
                .into(logoView);

        scheduleUiUpdate();

        timer = new Timer();
        // A delay of 0 makes the first tick run at once, then every 500 ms (twice a second) on the
        // Timer's background thread.
        timer.schedule(new TimerUpdateTask(this, (byte) 0), 0, 500);
    }

    /**
     * Only two ACTION values are handled. INFO builds an HTML message and shows an authorisation
     * dialog. TIMESHEET fills task from RECID, but only when no task is loaded yet.
     */
    public final void handleNotificationIntent(Intent intent) {
        Log.d("TRIGGER_RECEIVER", "Notification Process");

        String action = intent.getStringExtra("ACTION");

        if (action == null) {
            return;
        }

        if (action.equals("INFO")) {
            String title = intent.getStringExtra("TITLE");
            String body = intent.getStringExtra("BODY");
            String code = intent.getStringExtra("USERCODE");
            String deviceName = intent.getStringExtra("DEVICE_NAME");

            // TITLE and BODY must be present, USERCODE must be present when the body is non-empty,
            // and DEVICE_NAME must be present when the code is non-empty. Otherwise requireNonNull
            // throws a NullPointerException. An empty title becomes Broadcast.
            if (Objects.requireNonNull(title).isEmpty()) {
                title = "Broadcast";
            }
            // An empty body shows no dialog at all. For example, body "Done" with code "T01"
            // becomes "Done<br/><br/>from <b>T01</b>", and a device "Tab" then adds the " on
            // device <b>Tab</b>" pieces through StringHelpers.concat.
            if (!Objects.requireNonNull(body).isEmpty()) {
                if (!Objects.requireNonNull(code).isEmpty()) {
                    body = body + "<br/><br/>" + "from <b>" + code + "</b>";
                    if (!Objects.requireNonNull(deviceName).isEmpty()) {
                        body = StringHelpers.concat(new StringBuilder(body), " on device <b>", deviceName, "</b>");
                    }
                }
                dialogs.showAuthorisationDialog(title, body, new ServiceKind((byte) 21));
            }
        } else if (action.equals("TIMESHEET")) {
            // This guard keeps a task already loaded from the TASK or RECID extras. Here RECID is
            // read with no default value.
            if (task == null) {
                String rec = intent.getStringExtra("RECID");
                int recId = AppUtils.toInt(rec);
                if (recId > 0) {
                    task = database.getTask(recId);
                }
            }
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        try {
            if (timer != null) {
                timer.cancel();
                // a cancelled Timer cannot be rescheduled
                timer = null;
            }
        } catch (Exception ignored) {}
    }

    @Override
    public final void onResume() {
        super.onResume();
        try {
            if (timer == null) {
                timer = new Timer();
            }
            // A TimerTask can be scheduled only once, so each resume schedules a fresh
            // TimerUpdateTask.
            timer.schedule(new TimerUpdateTask(this, (byte) 0), 0, 500);
        } catch (Exception ignored) {}
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls see the new extras instead of those that started
        // the activity.
        setIntent(intent);
        if (AppGlobals.hasPendingAlert()) {
            AppGlobals.showPendingAlert(currentActivity, AppGlobals.pendingAction, AppGlobals.pendingValue);
        }
        handleNotificationIntent(intent);
        // The technician is looked up again on every new intent, using the same three stored
        // preference values as onCreate.
        technician = database.getTechnician(preferences.userCode, preferences.userPin, preferences.upperBlank);
    }

    @Override
    public final void onStop() {
        super.onStop();
        try {
            if (timer != null) {
                timer.cancel();
                // a cancelled Timer cannot be rescheduled
                timer = null;
            }
        } catch (Exception ignored) {}
    }

    @Override
    public final void onRestart() {
        super.onRestart();
        try {
            if (timer == null) {
                timer = new Timer();
            }
            timer.schedule(new TimerUpdateTask(this, (byte) 0), 0, 500);
        } catch (Exception ignored) {}
    }

    /**
     * The Saving status stays up while ImportTask2 runs on the io scheduler. The action string is
     * passed through unchanged to TypedDelegate together with the result.
     */
    public final void saveTimesheet(String action) {
        dialogs.showStatus("Saving...", true);

        Single.fromCallable(new ImportTask2(this, (byte) 8))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TypedDelegate(this, action, (byte) 14));
    }
}
