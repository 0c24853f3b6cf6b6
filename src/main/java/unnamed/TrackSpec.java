/*
 * Immutable record of a width, a height and an enabled flag.
 */
package unnamed;

public final class TrackSpec {
    /**
     * Shared instance with zero width, zero height and enabled false.
     */
    public static final TrackSpec DEFAULT = new TrackSpec(0,0,false);
    public final boolean enabled;
    public final int height;
    public final int width;

    public TrackSpec(final int width, final int height, final boolean enabled) {
        this.enabled = enabled;
        this.width = width;
        this.height = height;
    }
}
