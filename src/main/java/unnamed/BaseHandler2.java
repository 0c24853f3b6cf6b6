/*
 * Abstract subtype of AbstractHandler that adds no members of its own.
 */
package unnamed;

public abstract class BaseHandler2 extends AbstractHandler {
}
