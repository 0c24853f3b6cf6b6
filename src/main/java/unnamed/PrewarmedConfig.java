package unnamed;

/**
 * Adds no behavior of its own and only passes the holder to the parent.
 */
public final class PrewarmedConfig extends PlaybackParameters2 {
    public PrewarmedConfig(TimeHolder holder) { super(holder); }

    static {
        // One instance is built at class load and not kept.
        TimeHolder holder = new TimeHolder();
        new PrewarmedConfig(holder);
    }
}
