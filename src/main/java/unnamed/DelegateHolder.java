/*
 * Immutable holder for a single Provider2 reference set at construction.
 */
package unnamed;

public final class DelegateHolder {
    public final Provider2 delegate;

    public DelegateHolder(Provider2 delegate) {
        this.delegate = delegate;
    }
}
