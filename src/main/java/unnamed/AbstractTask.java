package unnamed;

import android.util.Log;

/**
 * What a PrintManager tells when a print run ends: onSuccess after status 1, onFailure after any
 * other status. The base only logs; EmptyTask keeps that, PrintListener acts on it.
 */
public abstract class AbstractTask {

    public void onSuccess() {
        Log.i("PRINTER", "Print run done");
    }

    public void onFailure() {
        Log.e("PRINTER", "Print run failed");
    }
}
