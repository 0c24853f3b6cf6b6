/*
 * Periodic WorkManager worker that keeps the app bound to AdvertsService. A binding is made as
 * soon as the worker is constructed. doWork binds again only while AppGlobals.isSetUp is false and
 * the worker has not been stopped, and onStopped unbinds and clears that flag so a later run
 * rebinds. The static lastConnection links successive worker instances, so each new binding
 * releases the one before it, and the static running flag stops doWork runs from overlapping.
 */
package za.co.melsania.genesissystems.services;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.AdvertServiceConnection;
import unnamed.AppGlobals;
import unnamed.AppPreferences;

public class AdvertWorker extends Worker {
    public Context context;

    /**
     * Shared by every instance; doWork claims it with compareAndSet and releases it in finally.
     */
    public static final AtomicBoolean running = new AtomicBoolean(false);

    public final AdvertServiceConnection connection = new AdvertServiceConnection();

    private static AdvertServiceConnection lastConnection;

    public AdvertWorker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
        try {
            this.context = context;
            bindAdvertService();
        } catch (Throwable e) {
            Log.e("ADVERT", e.getMessage());
        }
    }

    // Make sure unbind on stop
    @Override
    public final void onStopped() {
        try {
            context.unbindService(connection);
            // Cleared so the next doWork sees the service as not set up and binds again.
            AppGlobals.isSetUp = false;
        } catch (Throwable e) {
            Log.e("ADVERT", e.getMessage());
        }
    }

    @Override
    public final ListenableWorker.Result doWork() {
        // Prevent overlapping runs of the same worker
        if (!running.compareAndSet(false, true)) {
            Log.i("ADVERT", "SKIP: AdvertWorker already running");
            // A skipped run still reports success, so WorkManager does not treat it as a failure
            // and retry it.
            return ListenableWorker.Result.success();
        }
        try {
            if (!isStopped() && !AppGlobals.isSetUp)
                bindAdvertService();
        } catch (Throwable e) {
            Log.e("ADVERT", e.getMessage());
        } finally {
            running.set(false);
        }

        return ListenableWorker.Result.success();
    }

    public final void bindAdvertService() {
        try {
            boolean configured = AppGlobals.isConfigured();
            Context appContext = context;
            if (configured) {
                AppPreferences appPreferences = new AppPreferences(appContext);
                AppGlobals.initialize(
                        appContext,
                        appPreferences.appId,
                        appPreferences.appModule
                ); // ALWAYS DO THIS FIRST
            }

            try {
                Intent serviceIntent = new Intent(appContext, AdvertsService.class);
                // The new connection is bound before the previous one is released, so at least one
                // binding stays in place and BIND_AUTO_CREATE does not let the service be torn
                // down in between.
                appContext.bindService(serviceIntent, connection, Context.BIND_AUTO_CREATE);
                synchronized (AdvertWorker.class) {
                    // When the constructor and doWork bind the same connection twice, it is
                    // already the current one and is not unbound.
                    if (lastConnection != null && lastConnection != connection) {
                        try {
                            appContext.unbindService(lastConnection);
                        } catch (Throwable e) {
                            Log.e("ADVERT", String.valueOf(e.getMessage()));
                        }
                    }
                    lastConnection = connection;
                }
            } catch (Throwable e) {
                Log.e("ADVERT", e.getMessage());
            }
        } catch (Throwable e) {
            Log.e("ADVERT", e.getMessage());
        }
    }
}
