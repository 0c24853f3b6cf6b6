/*
 * Immutable holder that pairs a ContextInfo with a ScopeHandle, both set by the constructor.
 */
package unnamed;

public final class ProviderPair {
    public final ContextInfo primary;
    public final ScopeHandle secondary;

    public ProviderPair(ContextInfo contextInfo, ScopeHandle scopeHandle) {
        this.primary = contextInfo;
        this.secondary = scopeHandle;
    }
}
