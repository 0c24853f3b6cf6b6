/*
 * Holds a fixed pool of four threads built by BackgroundThreadFactory, a lock object and a
 * volatile Handler field, and supplies createHandler for building asynchronous Handlers on a given
 * Looper.
 */
package unnamed;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.InvocationTargetException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class MainThreadExecutor2 extends AbstractAdapter {
    public final ExecutorService executor = Executors.newFixedThreadPool(4, new BackgroundThreadFactory((byte)0));
    public final Object lock = new Object();
    public volatile Handler mainHandler;

    public static Handler createHandler(Looper looper) {
        if (Build.VERSION.SDK_INT >= 28) {
            return HandlerApi28.createAsync(looper);
        }
        // Older releases only expose the async constructor through reflection.
        try {
            // The arguments are the looper, no callback and async set to true. Every caught
            // reflection failure ends in an ordinary synchronous Handler on the same looper.
            return (Handler)Handler.class.getDeclaredConstructor(new Class[]{Looper.class, Handler.Callback.class, Boolean.TYPE}).newInstance(new Object[]{looper, null, Boolean.TRUE});
        }
        catch (NoSuchMethodException noSuchMethodException) {
        }
        catch (InvocationTargetException invocationTargetException) {
            return new Handler(looper);
        }
        catch (IllegalAccessException illegalAccessException) {}
        catch (InstantiationException instantiationException) {}
        return new Handler(looper);
    }
}
