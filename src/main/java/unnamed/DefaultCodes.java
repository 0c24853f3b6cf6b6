/*
 * Holds a shared default code of zero; loading the class also fetches a logger.
 */
package unnamed;

import java.util.logging.Logger;

public abstract class DefaultCodes {
    public static final int DEFAULT_CODE = 0;

    static {
        Logger.getLogger(DefaultCodes.class.getName());
    }
}
