/*
 * Schedules the app's periodic background work after the device finishes booting; other broadcasts
 * are ignored. Four independent blocks each have their own try, so one failing does not stop the
 * rest: an hourly MQTT worker, then AdvertWorker, MailWorker and EODWorker every 15 minutes each.
 * MQTT and advert work is first cancelled by tag and by unique name, then re-enqueued with
 * REPLACE, which restarts their schedules on each boot.
 */
package za.co.melsania.genesissystems.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.work.BackoffPolicy;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import java.util.concurrent.TimeUnit;

import unnamed.AlarmScheduler;
import unnamed.AppGlobals;

public class BootReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction()))
        {
            try {
                // MQTT
                String tag = AppGlobals.accountId+"_MQTTWorker";
                try {
                    // Cancelling by tag and by unique name are separate calls, each in its own
                    // try, so one throwing does not skip the other.
                    WorkManager.getInstance(context).cancelAllWorkByTag(tag);
                } catch (Exception e) {
                    e.fillInStackTrace();
                }
                try{
                    WorkManager.getInstance(context).cancelUniqueWork(tag);
                } catch (Exception e) {
                    e.fillInStackTrace();
                }
                // Retries back off exponentially, doubling from 60,000 ms.
                PeriodicWorkRequest workRequest = new PeriodicWorkRequest.Builder(MqttWorker.class, 60L, TimeUnit.MINUTES).setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 60000L, TimeUnit.MILLISECONDS).build();
                WorkManager.getInstance(context).enqueueUniquePeriodicWork(tag, ExistingPeriodicWorkPolicy.REPLACE, workRequest);
            } catch (Throwable e) {
                Log.e("BOOTRECEIVER", e.getMessage());
            }


            // ADVERTS
            try {
                String tag = "AdvertWorker";
                try {
                    WorkManager.getInstance(context).cancelAllWorkByTag(tag);
                } catch (Exception e) {
                    e.fillInStackTrace();
                }
                try{
                    WorkManager.getInstance(context).cancelUniqueWork(tag);
                } catch (Exception e) {
                    e.fillInStackTrace();
                }
                // 15 minutes is the shortest interval WorkManager allows for periodic work.
                PeriodicWorkRequest workRequest = new PeriodicWorkRequest.Builder(AdvertWorker.class, 15L, TimeUnit.MINUTES).setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 60000L, TimeUnit.MILLISECONDS).build();
                WorkManager.getInstance(context).enqueueUniquePeriodicWork(tag, ExistingPeriodicWorkPolicy.REPLACE, workRequest);
            } catch (Throwable e) {
                Log.e("BOOTRECEIVER", e.getMessage());
            }

            // MAIL: the queued mails are sent by MailWorker; the alarm chain of WorkReceiver starts here
            try {
                PeriodicWorkRequest workRequest = new PeriodicWorkRequest.Builder(MailWorker.class, 15L, TimeUnit.MINUTES).setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 60000L, TimeUnit.MILLISECONDS).build();
                // There is no cancel step here; REPLACE alone swaps out any existing "MailWorker"
                // schedule.
                WorkManager.getInstance(context).enqueueUniquePeriodicWork("MailWorker", ExistingPeriodicWorkPolicy.REPLACE, workRequest);
                AlarmScheduler.schedule(context, 15, WorkReceiver.class);
            } catch (Throwable e) {
                Log.e("BOOTRECEIVER", e.getMessage());
            }

            // END OF DAY: EODWorker runs only inside the 30 minutes after the hour of setting 934,
            // so it is polled every 15 minutes
            try {
                PeriodicWorkRequest workRequest = new PeriodicWorkRequest.Builder(EODWorker.class, 15L, TimeUnit.MINUTES).build();
                // KEEP leaves an already enqueued EODWorker untouched, so a reboot does not reset
                // its period; no backoff is set for it.
                WorkManager.getInstance(context).enqueueUniquePeriodicWork("EODWorker", ExistingPeriodicWorkPolicy.KEEP, workRequest);
            } catch (Throwable e) {
                Log.e("BOOTRECEIVER", e.getMessage());
            }
        }
    }
}
