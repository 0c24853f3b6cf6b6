/*
 * On class load, runs a Bootstrap constructor, then creates the shared DEFAULT_CHANNEL.
 */
package unnamed;

public abstract class Constants5 {
    public static final ThrowHelper DEFAULT_CHANNEL;

    static {
        new Bootstrap();
        DEFAULT_CHANNEL = new ThrowHelper((byte) 20);
    }
}
