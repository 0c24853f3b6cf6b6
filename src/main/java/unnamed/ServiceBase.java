/*
 * Declares an abstract subtype of BaseComponent that adds no members.
 */
package unnamed;

public abstract class ServiceBase extends BaseComponent {}
