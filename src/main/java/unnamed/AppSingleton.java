/*
 * Lazily creates one shared AppSingleton through double-checked locking on the class object, so
 * the unlocked first check can only return an already published instance.
 */
package unnamed;

public final class AppSingleton extends AbstractAdapter {
    public static final ConfigDefaults CONSTANTS = new ConfigDefaults((byte) 0);
    public static volatile AppSingleton instance;
    public final MainThreadExecutor2 cache = new MainThreadExecutor2();

    public static AppSingleton getInstance() {
        if (instance != null) {
            return instance;
        }
        synchronized (AppSingleton.class) {
            if (instance == null)
                instance = new AppSingleton();
            return instance;
        }
    }
}
