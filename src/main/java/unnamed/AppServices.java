/*
 * One interface giving access to five shared services, including the Android Context.
 */
package unnamed;

import android.content.Context;

public interface AppServices {
    AesEngine getStore();
    AppLogger getProvider();
    Context getContext();

    TaggedSingleton getDispatcher();

    ExecutorQueue getScheduler();
}
