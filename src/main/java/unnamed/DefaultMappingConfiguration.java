/*
 * Adds nothing to MappingConfiguration; all behavior comes from the interface itself.
 */
package unnamed;

import sharpen.config.MappingConfiguration;

public final class DefaultMappingConfiguration implements MappingConfiguration {}
