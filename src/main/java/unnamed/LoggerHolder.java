package unnamed;

/**
 * Utility class used to hold reference to {@link EventLogger} to use for
 * logging.
 */
public abstract class LoggerHolder {
    public static final EventLogger log = dv6.c(LoggerHolder.class);

    /** The script logger that LogFunction writes to. */
    public Object logger;
}
