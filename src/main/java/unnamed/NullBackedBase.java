/*
 * Abstract base whose constructor always passes null to BaseHolder.
 */
package unnamed;

public abstract class NullBackedBase extends BaseHolder {
    protected NullBackedBase() {
        super(null);
    }
}
