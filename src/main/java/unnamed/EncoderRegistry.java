/*
 * Keeps one table of encoders and one of decoders, both keyed by class, and encodes an object into
 * a byte stream with the encoder registered for its exact runtime class. registerEncoder adds or
 * replaces the entry for a class, drops any decoder for that class, and returns this so calls can
 * be chained.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashMap;

public final class EncoderRegistry implements EncoderConfig {

    public static final MapEntryEncoder DEFAULT_CONFIG = new MapEntryEncoder((byte) 3);

    public final byte mode;
    public final HashMap encoders;
    public final HashMap decoders;

    public EncoderRegistry(byte mode) {
        this.mode = mode;
        // Both branches create empty maps, so mode only records how the registry was built; the
        // map-sharing constructor sets it to 1.
        switch (mode) {
            case 2:
                encoders = new HashMap<>();
                decoders = new HashMap<>();
                return;
            default:
                encoders = new HashMap<>();
                decoders = new HashMap<>();
                return;
        }
    }

    public EncoderRegistry(HashMap encoders, HashMap decoders) {
        this.mode = 1;
        this.encoders = encoders;
        this.decoders = decoders;
    }

    @Override
    public final EncoderConfig registerEncoder(Class cls, Acceptor2 acceptor2) {
        this.encoders.put(cls, acceptor2);
        // A class keeps at most one of the two handlers, so registering an encoder discards any
        // decoder held for it.
        this.decoders.remove(cls);
        return this;
    }

    public final void encode(Object o, ByteArrayOutputStream byteArrayOutputStream) throws IOException {
        Object defaultValue = EncodingContext.DEFAULT_VALUE;
        EncodingContext context = new EncodingContext(byteArrayOutputStream, this.encoders, this.decoders);
        // A null object writes nothing and raises no error.
        if (o == null) {
            return;
        }
        // Lookup uses getClass() exactly, so an instance of a subclass of a registered class finds
        // no encoder and throws EncodingException.
        Acceptor2 acceptor2 = (Acceptor2) this.encoders.get(o.getClass());
        if (acceptor2 != null) {
            acceptor2.accept(o, context);
            return;
        }
        throw new EncodingException("No encoder for " + o.getClass());
    }
}
