/*
 * Implements MappingConfiguration without declaring any members of its own.
 */
package unnamed;

import sharpen.config.MappingConfiguration;

public final class DefaultMappingConfiguration2 implements MappingConfiguration
{
	
}
