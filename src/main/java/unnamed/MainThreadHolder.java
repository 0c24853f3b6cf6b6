/*
 * Pairs a ConnectionSettings object with a Looper; the one static instance is bound to the main
 * thread's looper.
 */
package unnamed;

import android.os.Looper;

public final class MainThreadHolder {
    public static final MainThreadHolder mainInstance = new MainThreadHolder(new ConnectionSettings((byte) 6), Looper.getMainLooper());
    public final ConnectionSettings executor;
    public final Looper mainLooper;

    public MainThreadHolder(ConnectionSettings connectionSettings, Looper looper) {
        this.executor = connectionSettings;
        this.mainLooper = looper;
    }
}
