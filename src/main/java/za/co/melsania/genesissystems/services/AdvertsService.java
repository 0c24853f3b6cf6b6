/*
 * Shows adverts on secondary displays and stops them again. Clients bind to get an AdvertsBinder.
 * Start intents carry an action: PLAY calls showAdvertsOnDisplays and STOP calls
 * DisplayUtils.stopSecondaryDisplays, and onDestroy also stops the displays. Showing needs three
 * things: a DisplayManager from onCreate, setting 951 equal to "Y" in any letter case, and more
 * than one display. The work is then handed to DisplayUtils.executor.
 */
package za.co.melsania.genesissystems.services;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.hardware.display.DisplayManager;
import android.os.IBinder;
import android.util.Log;
import android.view.Display;

import unnamed.AdvertsBinder;
import unnamed.AppGlobals;
import unnamed.AppUtils;
import unnamed.DisplayUtils;
import unnamed.TypedRunnable;

public class AdvertsService extends Service {
    /**
     * Stays null if the lookup in onCreate fails, and showAdvertsOnDisplays then does nothing.
     */
    public DisplayManager displayManager;

    public final AdvertsBinder binder = new AdvertsBinder(this);

    public AdvertsService() { }

    @Override
    public final void onCreate() {
        super.onCreate();
        try {
            // Secondary display management
            displayManager = (DisplayManager) getSystemService(Context.DISPLAY_SERVICE);
            if (displayManager == null)
                Log.e("AdvertsService", "Whoops...no manager");
        } catch (Throwable e) {
            Log.e("AdvertsService", "Display setup failed", e);
        }
    }

    public final void showAdvertsOnDisplays() {
        if (displayManager != null && AppUtils.getString(AppGlobals.settingsMap, 951).equalsIgnoreCase("Y")) {
            Context applicationContext = getApplicationContext();
            DisplayManager manager = displayManager;
            try {
                if (manager != null) {
                    Display[] displays = manager.getDisplays();
                    // getDisplays includes the built-in display, so a length above one means at
                    // least one secondary display is attached.
                    if (displays.length > 1) {
                        DisplayUtils.executor.execute(new TypedRunnable(applicationContext, displays, (byte) 26));
                        return;
                    }
                    Log.e("DISPLAY-UTILS", "No Displays");
                    return;
                }
                Log.e("DISPLAY-UTILS", "Whoops...no manager");
            } catch (Exception e) {
                e.fillInStackTrace();
                Log.e("DISPLAY-UTILS", e.getMessage());
            }
        }
    }

    @Override
    public final IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        // A sticky restart after the process is killed can deliver a null intent; it is ignored
        // and the service stays sticky.
        if (intent == null) return START_STICKY;
        try {
            final String action = intent.getAction();
            final String accountId = intent.getStringExtra("ACCOUNT");
            // Actions other than PLAY and STOP are ignored.
            if ("PLAY".equals(action)) showAdvertsOnDisplays();
            else if ("STOP".equals(action)) DisplayUtils.stopSecondaryDisplays();
        } catch (Exception e) {
            Log.e("AdvertsService", "onStartCommand failed", e);
        }

        return START_STICKY;
    }


    @Override
    public final void onDestroy() {
        super.onDestroy();
        try {
            // Stops the secondary displays whenever the service is destroyed, not only on an
            // explicit STOP.
            DisplayUtils.stopSecondaryDisplays();
        } catch (Throwable e) {
            Log.e("AdvertsService", "onDestroy failed", e);
        }
    }
}
