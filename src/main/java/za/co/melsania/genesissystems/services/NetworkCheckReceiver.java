/*
 * Answers any broadcast it receives by checking current network availability and rebroadcasting
 * the result as "network_status" with a boolean "connected" extra.
 */
package za.co.melsania.genesissystems.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import unnamed.AppUtils;

public class NetworkCheckReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // Check network state and forward status to app
        boolean connected = AppUtils.isNetworkAvailable(context);
        Intent status = new Intent("network_status");
        status.putExtra("connected", connected);
        // No package is set, so this is an implicit broadcast.
        context.sendBroadcast(status);
    }
}
