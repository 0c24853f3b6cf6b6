/*
 * Abstract subclass of MethodBase that adds no members of its own.
 */
package unnamed;

public abstract class AbstractMethod extends MethodBase {
}
