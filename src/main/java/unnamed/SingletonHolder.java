/*
 * Gives one shared INSTANCE of this BaseValue subclass, created when the class loads.
 */
package unnamed;

public final class SingletonHolder extends BaseValue {
	public static final SingletonHolder INSTANCE = new SingletonHolder();
}
