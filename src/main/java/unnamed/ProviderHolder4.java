/*
 * Holds one ValueProvider, set at construction and never replaced.
 */
package unnamed;

public final class ProviderHolder4 {
    public final ValueProvider provider;

    public ProviderHolder4(ValueProvider provider) {
        this.provider = provider;
    }
}
