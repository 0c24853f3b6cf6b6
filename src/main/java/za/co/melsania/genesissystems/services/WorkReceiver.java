/*
 * Runs periodic background work from an alarm broadcast. onReceive requires the app's own process
 * to be in the foreground, then gets the database singletons and builds a DocStats over the
 * document and stock stores. It then decides from the weekday and the hour window in settings 971
 * and 934 whether to work. When it may, it starts the publisher task, the server-request task and
 * the refresh broadcast in that order; the two tasks are RxJava Singles on the io scheduler, so
 * onReceive does not wait for them. Both a background pass and a completed foreground pass
 * schedule the next alarm from setting 16, at least 15 minutes away.
 */
package za.co.melsania.genesissystems.services;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.solrinix.genservicedesk.R;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;

import unnamed.AccountDao;
import unnamed.AgentDbHandler;
import unnamed.AlarmScheduler;
import unnamed.AppGlobals;
import unnamed.AppPreferences;
import unnamed.AppUtils;
import unnamed.DocStats;
import unnamed.DocumentDb;
import unnamed.HubDatabase;
import unnamed.MiscUtils;
import unnamed.RefreshState;
import unnamed.StockDatabase;
import unnamed.TypedAction;
import unnamed.WorkTask;

public class WorkReceiver extends BroadcastReceiver
{
    public static final int ZERO = 0x00;

    /**
     * Set on each onReceive call and used later by triggerServerRefresh to send its broadcast.
     */
    public Context context;

    /**
     * Filled in onReceive from each database's getInstance only when null, so a held reference is
     * reused by later calls on the same receiver object.
     */
    public StockDatabase cacheStore;
    public HubDatabase dataStore;
    public AccountDao userStore;
    public DocumentDb clientStore;
    public AgentDbHandler sessionStore;

    public AppPreferences brokerSettings;
    /**
     * Rebuilt from the context on every working pass; its refreshServer and refreshLocal flags
     * decide whether triggerServerRefresh sends anything.
     */
    public RefreshState refreshState;
    public DocStats syncHelper;

    //*****************************************************************************
    //*                            Utility Methods                                *
    //*****************************************************************************

    public final void closeStores()
    {
        try
        {
            if (userStore != null)
            {
                userStore.getClass();
            }
        }
        catch (Exception e)
        {
            e.fillInStackTrace();
        }

        try
        {
            if (dataStore != null)
            {
                dataStore.getClass();
            }
        }
        catch (Exception e)
        {
            e.fillInStackTrace();
        }

        try
        {
            if (cacheStore != null)
            {
                cacheStore.getClass();
            }
        }
        catch (Exception e)
        {
            e.fillInStackTrace();
        }

        try
        {
            if (clientStore != null)
            {
                clientStore.getClass();
            }
        }
        catch (Exception e)
        {
            e.fillInStackTrace();
        }

        try
        {
            if (sessionStore != null)
            {
                sessionStore.getClass();
            }
        }
        catch (Exception e)
        {
            e.fillInStackTrace();
        }
    }

    public final void triggerServerRefresh()
    {
        try
        {
            // Broadcasts server_trigger when either flag is set, carrying both flags and the
            // current time in the date-time format; when both are false nothing is sent.
            if (refreshState.refreshServer || refreshState.refreshLocal)
            {
                String lCursorDate = AppGlobals.dateTimeFormat.format(new Date());
                Intent lServerIntent = new Intent("server_trigger");
                lServerIntent.putExtra("REFRESH", refreshState.refreshServer);
                lServerIntent.putExtra("REFRESH_LOCAL", refreshState.refreshLocal);
                lServerIntent.putExtra("DTO", lCursorDate);
                context.sendBroadcast(lServerIntent);

                Log.i("ACME-APP", "REFRESH: Server POST["+lCursorDate+"]");
            }
            else
            {
                Log.i("ACME-APP", "REFRESH: [NOT NEEDED] Server");
            }
        }
        catch (Exception e)
        {
            e.fillInStackTrace();
        }
    }

    public final void processServerRequests()
    {
        try
        {
            // The WorkTask built with 0 runs on an io thread, and its result is delivered on the
            // main thread to a TypedAction. subscribe returns at once, so the finally block runs
            // while the task may still be working.
            Single.fromCallable(new WorkTask(this, (byte) 0x00))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new TypedAction((byte) 0x17));
        }
        catch (Throwable e)
        {
            Log.e("ACME-APP", Objects.requireNonNull(e.getMessage()));
        }
        finally
        {
            closeStores();
        }
    }

    public final void runPublishers()
    {
        try
        {
            // Same pipeline as processServerRequests, with the WorkTask built with 1.
            Single.fromCallable(new WorkTask(this, (byte) 1))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new TypedAction((byte) 0x17));
        }
        catch (Throwable e)
        {
            Log.e("ACME-APP", Objects.requireNonNull(e.getMessage()));
        }
        finally
        {
            try
            {
                // publishStatus runs right after the subscription, not after the task ends. It
                // either publishes the online status or restarts the MQTT service.
                if (AppGlobals.mqttClient != null) AppGlobals.mqttClient.publishStatus();
            }
            catch (Exception e)
            {
                e.fillInStackTrace();
            }
            closeStores();
        }
    }

    @Override
    public final void onReceive(Context context, Intent intent)
    {
        // Stored so the helper methods called later in this pass can use it.
        this.context = context;

        try
        {
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

            List<ActivityManager.RunningAppProcessInfo> procInfos = activityManager.getRunningAppProcesses();
            // Work only runs while this app's own process is foreground. A null process list or a
            // failed check returns before the alarm is rescheduled at the end. A background
            // process schedules the next alarm and then returns.
            if (procInfos == null)
                return;

            final String packageName = context.getPackageName();
            boolean foreground = false;
            for (ActivityManager.RunningAppProcessInfo appProcess : procInfos)
            {
                if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                        && appProcess.processName.equals(packageName))
                {
                    foreground = true;
                    break;
                }
            }

            if (!foreground)
            {
                // Any interval below 15 minutes is raised to 15: a setting of 5 schedules 15
                // minutes, while 30 stays 30.
                int minutes = AppUtils.toInt(AppUtils.getString(AppGlobals.settingsMap, 16));
                if (minutes < 15) minutes = 15;
                AlarmScheduler.schedule(context, minutes, WorkReceiver.class);
                return;
            }
        }
        catch (Throwable e)
        {
            Log.e("ACME-APP", "isAppInForeground failed", e);
            return;
        }

        try
        {
            String dto = AppGlobals.dateTimeFormat.format(new Date());

            Log.i("ACME-APP", "WorkReceiver[" + dto + "]");

            brokerSettings = new AppPreferences(this.context);
            refreshState = new RefreshState(this.context);

            closeStores();

            if (dataStore == null) dataStore = HubDatabase.getInstance(context);
            if (cacheStore == null) cacheStore = StockDatabase.getInstance(context);
            if (clientStore == null) clientStore = DocumentDb.getInstance(context);
            if (userStore == null) userStore = AccountDao.getInstance(context);
            if (sessionStore == null) sessionStore = AgentDbHandler.getInstance(context);

            // Built only after clientStore and cacheStore have been set above.
            syncHelper = new DocStats(clientStore, cacheStore);

            // Setting 934 holds the hour work stops, 971 the hour work starts
            String onAt = AppUtils.getString(AppGlobals.settingsMap, 934);
            // When the settings are empty, work defaults to ending at hour 21 and starting at hour
            // 7.
            if (onAt.isEmpty()) onAt = "21";

            String offAt = AppUtils.getString(AppGlobals.settingsMap, 971);
            if (offAt.isEmpty()) offAt = "7"; //7am

            int startTime = AppUtils.toInt(offAt);
            int endTime = AppUtils.toInt(onAt);

            Calendar calendar = Calendar.getInstance();
            int dayOfTheWeek = calendar.get(Calendar.DAY_OF_WEEK);
            int currentTime = calendar.get(Calendar.HOUR_OF_DAY);

            // Saturday and Sunday never run the work.
            boolean isWeekend = (dayOfTheWeek == Calendar.SATURDAY) || (dayOfTheWeek == Calendar.SUNDAY);
            boolean allowedToDoWork = !isWeekend;

            // When the work_on_weekdays string resource equals Y, in any case, work is switched
            // off on every day, weekdays included.
            if (context.getString(R.string.work_on_weekdays).equalsIgnoreCase("Y"))
            {
                allowedToDoWork = false;
            }

            if (allowedToDoWork)
            {
                // The window includes the start hour and excludes the end hour. With 7 and 21,
                // hours 7 through 20 run and 21 does not; when the start is not below the end, no
                // hour passes.
                if (currentTime >= startTime && currentTime < endTime)
                {
                    allowedToDoWork = true;
                }
                else
                {
                    allowedToDoWork = false;
                }
            }

            // The three steps run in this order: publishers, then server requests, then the
            // refresh broadcast. The first two only start their tasks.
            if (allowedToDoWork)
            {
                /* -------------------------------------------------------------- */
                /* Publishers / Brokers                                           */
                /* -------------------------------------------------------------- */
                runPublishers();
                /* -------------------------------------------------------------- */
                /* Subscribe to server requests                                   */
                /* -------------------------------------------------------------- */
                processServerRequests();
                /* -------------------------------------------------------------- */
                /* Broadcast the server refresh trigger                           */
                /* -------------------------------------------------------------- */
                triggerServerRefresh();
            }

            // Reached on every pass that gets this far, whether or not work ran.
            int minutes = AppUtils.toInt(AppUtils.getString(AppGlobals.settingsMap, 16));
            if (minutes < 15) minutes = 15;
            AlarmScheduler.schedule(context, minutes, WorkReceiver.class);
        }
        catch (Exception e)
        {
            // An exception anywhere in the working pass lands here, after the rescheduling point,
            // so no next alarm is scheduled on that pass.
            MiscUtils.logErrorMessage(e, new StringBuilder("WorkReceiver ERROR:"), "ACME-APP");
        }
    }
}
