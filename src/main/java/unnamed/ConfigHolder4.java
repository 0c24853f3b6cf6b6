/*
 * Captures an ActionDispatcher's payload as a DispatchConfig at construction, so any other payload
 * type fails the cast.
 */
package unnamed;

public final class ConfigHolder4 {

    public final DispatchConfig config;

    public ConfigHolder4(final ActionDispatcher actionDispatcher) {
        this.config = (DispatchConfig) actionDispatcher.payload;
    }
}
