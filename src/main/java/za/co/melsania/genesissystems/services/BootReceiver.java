package za.co.melsania.genesissystems.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import unnamed.AppGlobals;
import unnamed.cs6;
import unnamed.my3;
import unnamed.t64;
import unnamed.uj1;

public class BootReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction()))
        {
            try {
                // MQTT
                String tag = AppGlobals.accountId+"_MQTTWorker";
                try {
                    cs6.f(context).g(tag);
                } catch (Exception e) {
                    e.fillInStackTrace();
                }
                try{
                    cs6.f(context).h(tag);
                } catch (Exception e) {
                    e.fillInStackTrace();
                }
                t64 workRequest = (t64) new my3(60L, MqttWorker.class).b().a();
                cs6.f(context).i(tag, uj1.REPLACE, workRequest);
            } catch (Throwable e) {
                Log.e("BOOTRECEIVER", e.getMessage());
            }


            // ADVERTS
            try {
                String tag = "AdvertWorker";
                try {
                    cs6.f(context).g(tag);
                } catch (Exception e) {
                    e.fillInStackTrace();
                }
                try{
                    cs6.f(context).h(tag);
                } catch (Exception e) {
                    e.fillInStackTrace();
                }
                t64 workRequest = (t64) new my3(15L, AdvertWorker.class).b().a();
                cs6.f(context).i(tag, uj1.REPLACE, workRequest);
            } catch (Throwable e) {
                Log.e("BOOTRECEIVER", e.getMessage());
            }
        }
    }
}
