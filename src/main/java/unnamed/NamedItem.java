/*
 * Declares a single getName method for items that can report a name.
 */
package unnamed;

public interface NamedItem
{
    String getName();
}
