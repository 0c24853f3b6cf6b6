/*
 * Empty MappingConfiguration implementation with no members of its own.
 */
package unnamed;

import sharpen.config.MappingConfiguration;

public final class SharpenMappingConfig implements MappingConfiguration {
    public SharpenMappingConfig() {
    }
}
