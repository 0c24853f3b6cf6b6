/*
 * Pairs a ContextKey with a ValueMapper, and never keeps another store of this class as its
 * delegate.
 */
package unnamed;

public final class DelegatingConfigStore implements ContextKey {
    public final ContextKey delegate;
    public final ValueMapper config;

    public DelegatingConfigStore(ContextKey compositionLocal, ValueMapper state) {
        this.config = state;
        // Every store already holds an unwrapped delegate, so one unwrap is enough: if B wraps A
        // and C wraps B, C.delegate is A.
        if (compositionLocal instanceof DelegatingConfigStore) {
            compositionLocal = ((DelegatingConfigStore)compositionLocal).delegate;
        }

        this.delegate = compositionLocal;
    }
}
