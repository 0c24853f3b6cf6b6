package za.co.melsania.genesissystems.control.mqtt;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;

import java.util.concurrent.ConcurrentHashMap;

import unnamed.AppEventReceiver;
import unnamed.MqttServiceBinder;
import unnamed.MqttStatus;

/**
 * Service that holds the app's MQTT client connections by client handle (clientMap). Bound
 * clients get it through MqttServiceBinder. While it runs, AppEventReceiver kind 10 follows the
 * network: when it comes back the idle connections are reconnected, when it goes they are told
 * the connection is lost. sendResult hands each action's outcome back to the client as a
 * broadcast ("MqttService.callbackToActivity.v0") carrying the client handle and the status.
 */
public class MqttService extends Service {
    public static final String CALLBACK_TO_ACTIVITY = "MqttService.callbackToActivity.v0";

    public final ConcurrentHashMap clientMap = new ConcurrentHashMap();
    public AppEventReceiver networkReceiver;

    @Override
    public void onCreate() {
        super.onCreate();
        networkReceiver = new AppEventReceiver(this, (byte) 10);
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(networkReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(networkReceiver, filter, getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new MqttServiceBinder(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    public boolean isOnline() {
        ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isAvailable() && info.isConnected();
    }

    public void sendResult(String clientHandle, MqttStatus status, Bundle dataBundle) {
        Intent callbackIntent = new Intent(CALLBACK_TO_ACTIVITY);
        if (clientHandle != null) {
            callbackIntent.putExtra("MqttService.clientHandle", clientHandle);
        }
        callbackIntent.putExtra("MqttService.callbackStatus", status);
        if (dataBundle != null) {
            callbackIntent.putExtras(dataBundle);
        }
        callbackIntent.setPackage(getPackageName());
        sendBroadcast(callbackIntent);
    }

    @Override
    public void onDestroy() {
        if (networkReceiver != null) {
            unregisterReceiver(networkReceiver);
            networkReceiver = null;
        }
        clientMap.clear();
        super.onDestroy();
    }
}
