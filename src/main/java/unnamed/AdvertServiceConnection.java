package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

/**
 * AdvertWorker's connection to AdvertsService: once bound the adverts are shown on the secondary
 * displays and AppGlobals.isSetUp keeps the worker from binding again; a lost service clears it.
 */
public final class AdvertServiceConnection implements ServiceConnection {

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        AppGlobals.isSetUp = true;
        try {
            ((AdvertsBinder) binder).service.showAdvertsOnDisplays();
        } catch (Throwable e) {
            Log.e("ADVERT", "Show adverts failed", e);
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        AppGlobals.isSetUp = false;
    }
}
