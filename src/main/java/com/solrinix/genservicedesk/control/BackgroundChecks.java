/*
 * Runs as a WorkManager worker that, unless stopped, passes the saved preferences, the HubDatabase
 * and the textL value of the looked-up TextRecord2 to NotificationHelper.runTimesheetChecks. The
 * constructor opens the database and looks up the record, and doWork depends on that setup. If
 * setup fails, the record stays null and the work finishes without checking. The database is
 * closed at the end of every doWork, and again if the work is stopped.
 */
package com.solrinix.genservicedesk.control;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import unnamed.AppPreferences;
import unnamed.HubDatabase;
import unnamed.NotificationHelper;
import unnamed.TextRecord2;

public class BackgroundChecks extends Worker {

    public AppPreferences serverConfig;
    public HubDatabase db;
    public TextRecord2 serverInfo;
    public Context context;

    public BackgroundChecks(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
        try {
            this.context = context;
            serverConfig = new AppPreferences(context);
            db = HubDatabase.getInstance(context);
            serverInfo = db.getTechMaster2(serverConfig.upperBlank, serverConfig.branch, serverConfig.userCode);
        } catch (Exception e) {
            Log.e("FIELD-APP", "BackgroundChecks init error: " + e.getMessage(), e);
            closeDatabase();
        }
    }

    @Override
    public void onStopped() {
        closeDatabase();
        Log.i("FIELD-APP", "END: Server Check");
    }

    @NonNull
    @Override
    public ListenableWorker.Result doWork() {
        try {
            if(!isStopped()){
                if(serverInfo != null)
                NotificationHelper.runTimesheetChecks(context, serverConfig, serverInfo.textL,db);
            }
            // Skipped runs, whether stopped or without a record, still report success rather than
            // failure.
            return ListenableWorker.Result.success();
        } catch (Throwable e) {
            Log.e("FIELD-APP", "BackgroundChecks doWork error: " + e.getMessage(), e);
            return ListenableWorker.Result.failure();
        } finally {
            closeDatabase();
        }
    }
    public void closeDatabase() {
        try {
            if (db != null) {
                db.closeAll();
                // Nulling the field makes a later call, such as onStopped after doWork, skip the
                // close.
                db = null;
            }
        } catch (Exception e) {
            Log.e("FIELD-APP", "CloseAllDB myDB: " + e.getMessage(),e);
        }
    }
}
