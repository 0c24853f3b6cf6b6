/*
 * Wraps a single FragmentLog reference that is fixed at construction.
 */
package unnamed;

public final class ConfigHolder2 {
    public final FragmentLog config;

    public ConfigHolder2(FragmentLog config) {
        this.config = config;
    }
}
