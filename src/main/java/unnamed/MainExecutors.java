/*
 * Creates, once at class initialization, a MainHandlerExecutor built around a Handler on the main
 * thread's Looper.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

public abstract class MainExecutors {
    public static final MainHandlerExecutor mainExecutor;

    static {
        Looper mainLooper = Looper.getMainLooper();
        MainThreadValue mainThreadValue = MainThreadHolder.value;
        mainExecutor = new MainHandlerExecutor(new Handler(mainLooper));
    }
}
