/*
 * Process-wide singleton. get returns the value of a LazyValue2 wrapper built around the
 * SettingsData created in the constructor.
 */
package unnamed;

public final class SettingsHolder implements ValueSupplier {
    public static final SettingsHolder INSTANCE = new SettingsHolder();
    public final LazyValue2 provider;

    public SettingsHolder() {
        SettingsData settingsData = new SettingsData();
        this.provider = new LazyValue2(settingsData);
    }

    @Override
    public final SettingsData get() {
        return (SettingsData) this.provider.value;
    }
}
