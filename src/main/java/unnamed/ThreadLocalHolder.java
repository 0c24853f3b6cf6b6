package unnamed;

/**
 * The per-thread slot WebActivityClient reads before a download starts.
 */
public final class ThreadLocalHolder {
    public static final ThreadLocal value = new ThreadLocal();
}
