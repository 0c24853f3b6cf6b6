/*
 * Keeps a connectivity callback registered for internet-capable networks while the service lives.
 * On creation it also hands the current availability to a single-thread executor through
 * RunnableDispatcher kind 5. The Holder callback and that dispatcher both receive this service,
 * which owns the reusable network_status intent. onDestroy unregisters the callback and stops the
 * executor.
 */
package za.co.melsania.genesissystems.services;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.os.IBinder;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.AppUtils;
import unnamed.Holder;
import unnamed.RunnableDispatcher;

// Service that registers a network callback and runs an initial connectivity check.
public class NetworkCheckService extends Service {
    public final Intent statusIntent = new Intent("network_status");
    public ConnectivityManager connectivityManager;
    public Holder networkCallback;
    public ExecutorService executor;

    public static final int DEFAULT_FLAGS;
    static {
        DEFAULT_FLAGS = 0;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        executor = Executors.newSingleThreadExecutor();

        // Register for connectivity changes
        connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        networkCallback = new Holder(this, (byte) 1);
        NetworkRequest request = new NetworkRequest.Builder()
                .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .build();
        // The request asks only for the internet capability, so any network that offers it reports
        // to the Holder callback.
        connectivityManager.registerNetworkCallback(request, networkCallback);

        // Initial check
        final boolean isConnected = AppUtils.isNetworkAvailable(this);
        // Availability is read on the calling thread before the hand-off, so the executor only
        // delivers the value that was already read.
        executor.execute(new RunnableDispatcher((byte) 5, this, isConnected));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after it is killed.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            if (connectivityManager != null && networkCallback != null) {
                // Unregistering a callback that is not registered throws IllegalArgumentException,
                // which is ignored here.
                connectivityManager.unregisterNetworkCallback(networkCallback);
            }
        } catch (Exception e) {
            // ignore
        }

        if (executor != null) {
            executor.shutdownNow();
        }
    }



}
