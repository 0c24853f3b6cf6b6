/*
 * Fixes its config once at construction: the superclass's getConfig result when
 * ConfigFlags.current.enabled is set, otherwise EmptyMapProvider.INSTANCE. Later flag changes
 * don't affect it, and the policy is always ConfigPolicies.DEFAULT.
 */
package unnamed;

public final class VersionedConfig extends VersionedBase {

    public final MapProvider config;

    public VersionedConfig() {
        super(null, "2.6.0");
        if (ConfigFlags.current.enabled) {
            config = super.getConfig();
        } else {
            config = EmptyMapProvider.INSTANCE;
        }
    }

    @Override
    public final ConfigPolicy getPolicy() {
        return ConfigPolicies.DEFAULT;
    }

    @Override
    public final MapProvider getConfig() {
        return config;
    }
}
