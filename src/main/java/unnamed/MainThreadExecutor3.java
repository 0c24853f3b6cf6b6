/*
 * Executor that routes each runnable by its mode byte. Mode 0 posts to a LooperHandler on the
 * given looper, mode 1 wraps the runnable in a TaskRunnable for another Executor, and mode 2 posts
 * to a HandlerHolder's handler. Mode 3 and any other unlisted mode post to a LooperHandler, which
 * the no-argument constructor builds on the main looper.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public final class MainThreadExecutor3 implements Executor {
    public final byte mode;
    public final Object target;

    public MainThreadExecutor3(Looper looper) {
        mode = 0;
        this.target = new LooperHandler(looper, (byte) 4);
    }

    @Override
    public void execute(Runnable runnable) {
        switch (mode) {
            case 0:
                ((LooperHandler) this.target).post(runnable);
                break;
            case 1:
                ((Executor)target).execute(new TaskRunnable(runnable, (byte)1));
                break;
            case 2:
                ((Handler) ((HandlerHolder) target).handler).post(runnable);
                break;
            default:
                ((LooperHandler) this.target).post(runnable);
        }
    }

    public MainThreadExecutor3() {
        this.mode = 3;

        LooperHandler _target = new LooperHandler(Looper.getMainLooper());
        Looper.getMainLooper();
        this.target = _target;
    }

    /**
     * The target must be of the type the mode casts it to in execute, or execute throws
     * ClassCastException.
     */
    public MainThreadExecutor3(Object target, byte m) {
        this.mode = m;
        this.target = target;
    }
}
