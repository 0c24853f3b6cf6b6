/*
 * Header key whose values go through a HeaderMarshaller: parseBytes hands bytes to it and toBytes
 * hands objects to it. The constructor rejects any name ending in "-bin", and toBytes fails at
 * once when the marshaller returns null bytes.
 */
package unnamed;

public final class BinaryHeader extends HeaderFlags {
    public final HeaderMarshaller marshaller;

    public BinaryHeader(String name, boolean pseudo, HeaderMarshaller marshaller) {
        super(marshaller, name, pseudo);
        Preconditions3.checkArgument(
                !name.endsWith("-bin"),
                "ASCII header is named %s.  Only binary headers may end with %s", name, "-bin");
        this.marshaller = marshaller;
    }

    @Override
    public final Object parseBytes(byte[] value) {
        return marshaller.parse(value);
    }

    @Override
    public final byte[] toBytes(Object value) {
        byte[] serialized = marshaller.serialize(value);
        Preconditions3.checkNotNull("null marshaller.toAsciiString()", serialized);
        return serialized;
    }
}
