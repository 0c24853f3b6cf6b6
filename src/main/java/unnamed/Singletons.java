/*
 * Holds one process-wide SharedState, created when the class is initialized.
 */
package unnamed;

public abstract class Singletons {

    public static final SharedState instance = new SharedState();

}
