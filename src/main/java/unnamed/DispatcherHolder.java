/*
 * Holds one shared ConfigWrapper built from FlagFactory.defaultFlag and 20, created when the class
 * initializes.
 */
package unnamed;

public final class DispatcherHolder {
    public static final ConfigWrapper dispatcher = new ConfigWrapper(FlagFactory.defaultFlag, 20);
}
