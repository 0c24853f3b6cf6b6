/*
 * Declares a version number, name checks, property lookup by name and joining an iterable's items
 * into one string.
 */
package unnamed;

public interface Environment2
{
	public int getVersionNumber();

	public boolean isValidName(String name);

	public String getProperty(String propertyName);

	String join(Iterable source);
}
