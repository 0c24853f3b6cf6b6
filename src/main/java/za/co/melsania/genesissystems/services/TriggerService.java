package za.co.melsania.genesissystems.services;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import unnamed.AppPreferences;
import unnamed.EventStreamClient;
import unnamed.HubDatabase;
import unnamed.RefreshState;

/**
 * Runs the triggers that the server pushes over its event stream: the stream's client
 * (ServiceCallback) retries while the service runs, and each batch of actions it hands on
 * (ActionRunnable kind 16) is queued on refreshState and run at once.
 */
public class TriggerService extends Service {
    public Context context;
    public AppPreferences serverSettings;
    public RefreshState refreshState;
    public HubDatabase database;
    public EventStreamClient client;
    public volatile boolean running;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        serverSettings = new AppPreferences(this);
        refreshState = new RefreshState(this);
        database = HubDatabase.getInstance(this);
        running = true;
    }

    @Override
    public void onDestroy() {
        running = false;
        super.onDestroy();
    }

    public final boolean isRunning() {
        return running;
    }

    public final void runTriggers() {
        try {
            refreshState.runServer();
        } catch (Exception e) {
            Log.e("TriggerService", "runTriggers failed", e);
        }
    }
}
