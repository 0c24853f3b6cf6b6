/*
 * Chooses the logging Platform once at class load: ModelHolder2.INSTANCE if that class loads and
 * is non-null, else the first of three classes from Platform.PLATFORM_CLASSES that can be built
 * reflectively.
 */
package unnamed;

import java.lang.reflect.InvocationTargetException;

public abstract class LoggingPlatform {
    public static final Platform PLATFORM_LOGGER;

    static {
        Platform platform;
        try {
            platform = ModelHolder2.INSTANCE;
        } catch (NoClassDefFoundError unused) {
            platform = null;
        }
        if (platform == null) {
            StringBuilder sb = new StringBuilder();
            int i = 0;
            while (true) {
                if (i >= 3) {
                    throw new IllegalStateException(sb.insert(0, "No logging platforms found:").toString());
                }
                String str = Platform.PLATFORM_CLASSES[i];
                try {
                    platform = (Platform) Class.forName(str).getConstructor(null).newInstance(null);
                    break;
                } catch (Throwable th) {
                    sb.append('\n');
                    sb.append(str);
                    sb.append(": ");
                    // Unwraps a constructor's own exception so the report shows the real cause;
                    // each failure adds a line of class name and cause, and if all three fail,
                    // class initialisation fails.
                    if (th instanceof InvocationTargetException) {
                        th = th.getCause();
                    }
                    sb.append(th);
                    i++;
                }
            }
        }
        PLATFORM_LOGGER = platform;
    }
}
