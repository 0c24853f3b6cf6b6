/*
 * Builds a static EncoderRegistry that maps ProviderRegistry2, EncodedRecord and EncodedEvent to
 * encoder singletons. The value-encoder map only ever sees removals, so it is passed empty; both
 * maps are copied into new HashMaps for the registry.
 */
package unnamed;

import java.util.HashMap;

public abstract class ProviderRegistry2 {
    public static final EncoderRegistry registry;

    static {
        HashMap encoders = new HashMap<>();
        HashMap valueEncoders = new HashMap<>();
        encoders.put(ProviderRegistry2.class, RegistryEncoder.INSTANCE);
        valueEncoders.remove(ProviderRegistry2.class);
        encoders.put(EncodedRecord.class, RecordEncoder.INSTANCE);
        valueEncoders.remove(EncodedRecord.class);
        encoders.put(EncodedEvent.class, EventEncoder.INSTANCE);
        valueEncoders.remove(EncodedEvent.class);
        registry = new EncoderRegistry(new HashMap(encoders), new HashMap(valueEncoders));
    }
}
