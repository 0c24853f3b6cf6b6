/*
 * Handles a scheduled alarm broadcast by opening the app's five database handles. On permitted
 * days inside the working-hour window, it looks up the TextRecord2 for the saved user and runs
 * NotificationHelper.runTimesheetChecks, then publishes status through AppGlobals.mqttClient if
 * one exists. Each database handle is closed before the receiver re-arms its alarm through
 * AlarmScheduler, so the next receive is scheduled whether or not the check ran this time.
 */
package com.solrinix.genservicedesk.control;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.solrinix.genservicedesk.R;

import java.util.Calendar;
import java.util.Date;

import unnamed.AccountDao;
import unnamed.AgentDbHandler;
import unnamed.AlarmScheduler;
import unnamed.AppGlobals;
import unnamed.AppPreferences;
import unnamed.AppUtils;
import unnamed.DocumentDb;
import unnamed.ErrorLogger;
import unnamed.HubDatabase;
import unnamed.NotificationHelper;
import unnamed.StockDatabase;
import unnamed.TextRecord2;

public class TaskReceiver extends BroadcastReceiver {

    public AppPreferences serverConfig;
    public HubDatabase hubDb;
    public StockDatabase stkDb;
    public DocumentDb docDb;
    public AccountDao accDb;
    public AgentDbHandler aiDb;

    public Context context;

    /**
     * Each handle is closed in its own try, so one failing close still lets the rest close.
     * Nulling each field makes a repeated call skip it.
     */
    public void closeAllDatabases() {
        try {
            if (accDb != null) {
                accDb.closeDB();
                accDb = null;
            }

        } catch (Exception e) {
            Log.e("FIELD-APP", "CloseAllDB ACCDB: " + e.getMessage());
        }

        try {
            if (hubDb != null) {
                hubDb.closeAll();
                hubDb = null;
            }

        } catch (Exception e) {
            Log.e("FIELD-APP", "CloseAllDB hubDB: " + e.getMessage());
        }

        try {
            if (stkDb != null) {
                stkDb.closeDB();
                stkDb = null;
            }

        } catch (Exception e) {
            Log.e("FIELD-APP", "CloseAllDB STKDB: " + e.getMessage());
        }

        try {
            if (docDb != null) {
                docDb.closeDB();
                docDb = null;
            }
        } catch (Exception e) {
            Log.e("FIELD-APP", "CloseAllDB DOCDB: " + e.getMessage());
        }

        try {
            if (aiDb != null) {
                aiDb.closeDB();
                aiDb = null;
            }

        } catch (Exception e) {
            Log.e("FIELD-APP", "CloseAllDB AI_DB: " + e.getMessage());
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        this.context = context;
        serverConfig = new AppPreferences(context);
        hubDb = HubDatabase.getInstance(context);
        stkDb = StockDatabase.getInstance(context);
        docDb = DocumentDb.getInstance(context);
        accDb = AccountDao.getInstance(context);
        aiDb = AgentDbHandler.getInstance(context);

        // Empty settings fall back to an end hour of 21 and a start hour of 7.
        String workEndHour = AppUtils.getString(AppGlobals.settingsMap, 934);
        workEndHour = workEndHour.isEmpty() ? "21" : workEndHour;

        String workStartHour = AppUtils.getString(AppGlobals.settingsMap, 971);
        workStartHour = workStartHour.isEmpty() ? "7" : workStartHour;

        int startHour = AppUtils.toInt(workStartHour);
        int endHour = AppUtils.toInt(workEndHour);

        Calendar cal = Calendar.getInstance();

        Log.i("FIELD-APP", "START: TaskReceiver[" + AppGlobals.dateTimeFormat.format(cal.getTime()) + "]");

        int currentDay = cal.get(Calendar.DAY_OF_WEEK); // SUNDAY=1; SATURDAY=7
        int currentTime = cal.get(Calendar.HOUR_OF_DAY);
        boolean isRun = true;

        if (currentDay == Calendar.SATURDAY || currentDay == Calendar.SUNDAY) {
            isRun = false; //DO NOT RUN ON WEEKENDS
        }

        // When the work_on_weekdays string resource equals Y, ignoring case, isRun is forced true,
        // so the check also runs on Saturday and Sunday; otherwise the weekend result above
        // stands.
        isRun = context.getString(R.string.work_on_weekdays).equalsIgnoreCase("Y") || isRun;

        if(isRun) {
            // The end hour is exclusive: with the defaults 7 and 21, a receive at 20:59 runs the
            // check and one at 21:00 does not.
            if (currentTime >= startHour && currentTime < endHour) {
                try {
                    Log.i("FIELD-APP", "START: Server Check[" + AppGlobals.dateTimeFormat.format(new Date()) + "]");
                    // Global settings are reinitialised from the saved appId and appModule when
                    // isConfigured is true or no settings are loaded yet.
                    if (AppGlobals.isConfigured() || AppGlobals.settings == null) {
                        AppGlobals.initialize(this.context, serverConfig.appId, serverConfig.appModule);
                    }

                    TextRecord2 serverInfo = hubDb.getTechMaster2(serverConfig.upperBlank,serverConfig.branch,serverConfig.userCode);
                    if(serverInfo != null)
                    NotificationHelper.runTimesheetChecks(this.context, serverConfig, serverInfo.textL,hubDb);
                } catch (Throwable t) {
                    // Any Throwable from setup or the checks is only logged, so the finally block
                    // and the rescheduling below still run.
                    Log.e("FIELD-APP", String.valueOf(t));
                } finally {
                    try {
                        // Status publishing runs even when the checks failed, and its own failure
                        // is logged without stopping the database close.
                        if (AppGlobals.mqttClient != null) {
                            AppGlobals.mqttClient.publishStatus();
                        }
                    } catch (Exception e) {
                        ErrorLogger.logError(new StringBuilder(e.getClass().getSimpleName()), ": ", e, "DESK", e);
                    }
                    // Databases are closed here on the path where the check ran; other paths close them below.
                    closeAllDatabases();
                }
            }
        }

        // On the path where the check ran, the handles are already null, so this call does
        // nothing; on skipped days or hours, this is the close that happens.
        closeAllDatabases();

        int refreshRate = AppUtils.toInt( AppUtils.getString(AppGlobals.settingsMap, 16));
        // A setting below 15, for example 10, is raised to 15, so the alarm is never scheduled
        // with a smaller value than that.
        refreshRate = refreshRate >= 15 ? refreshRate : 15;

        // Re-arms the alarm for the next receive, after the databases are closed.
        AlarmScheduler.schedule(context,refreshRate, TaskReceiver.class);
    }
}
