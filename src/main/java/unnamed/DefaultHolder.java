/*
 * Holds one shared DefaultValue, created when the class initializes.
 */
package unnamed;

public abstract class DefaultHolder {
	public static final DefaultValue  DEFAULT_INSTANCE = new DefaultValue();
}
