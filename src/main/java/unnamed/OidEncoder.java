/*
 * Writes the content bytes of ASN.1-style values and reports their length. encodingType selects
 * the value kind: 0 bit string, 1 boolean, 2 integer, 3 holder with pre-encoded bytes, 4 null, 5
 * object identifier, 6 octet string, 7 sequence, 8 set, and any other value a tagged wrapper.
 * writeTo and encodedLength share caches stored back on each value: integer, OID, sequence, set
 * and tagged bytes are computed once. Calling encodedLength first therefore lets writeTo reuse the
 * same bytes. Nested elements are measured through a fresh DerWriter built from the inherited
 * config.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.util.StringTokenizer;

public final class OidEncoder extends AbstractSink {

    /**
     * Fixed at construction and read by both writeTo and encodedLength, so both methods treat a
     * value as the same kind.
     */
    public final byte encodingType;

    public OidEncoder(ConfigProvider configuration, byte encodingType) {
        super(configuration);
        this.encodingType = encodingType;
    }

    /**
     * Needs at least two arcs, otherwise nextToken throws NoSuchElementException; a non-numeric
     * arc throws NumberFormatException.
     */
    public static void encodeOid(ObjectIdentifierValue oidValue) {
        String value = oidValue.value;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();

        StringTokenizer st = new StringTokenizer(value, ".");
        // The first two arcs share one subidentifier, first*40+second: for 1.2.840 that is 1*40+2
        // = 42, written as the single byte 0x2A.
        int first = Integer.parseInt(st.nextToken()) * 40 + Integer.parseInt(st.nextToken());
        // Emits the upper 7-bit groups, most significant first, each with the continuation bit. A
        // group is written once any higher bits are non-zero, so inner zero groups are kept. The
        // loop stops before shift 0 because the last group is written below without the bit.
        for (int shift = 28; shift > 0; shift -= 7) {
            if ((first >>> shift) != 0) {
                baos.write(((first >>> shift) & 0x7f) | 0x80);
            }
        }
        baos.write(first & 0x7f);

        while (st.hasMoreTokens()) {
            BigInteger tok = new BigInteger(st.nextToken());
            // Arcs 0 to 126 fit in one byte; 127 and above take the multi-byte path, where 127
            // still comes out as the single byte 0x7F.
            if (tok.bitLength() < 32 && tok.intValue() >= 0 && tok.intValue() < 127) {
                baos.write(tok.intValue());
            } else {
                // base-128 encoding, high bit set on all but the last byte
                int offset = tok.bitLength() / 7 + (tok.bitLength() % 7 > 0 ? 1 : 0) - 1;
                // offset is the index of the highest 7-bit group, ceil(bitLength/7)-1: for 840 (10
                // bits) it is 1, giving 0x86 and then 0x48.
                while (offset >= 0) {
                    byte tmp = (byte) (tok.shiftRight(offset * 7).byteValue() & 0x7f);
                    if (offset > 0) {
                        tmp |= 0x80;
                    }
                    baos.write(tmp);
                    --offset;
                }
            }
        }

        // Cached on the value, so both callers invoke this only while encoded is still null.
        oidValue.encoded = baos.toByteArray();
    }

    @Override
    public final void writeTo(CachedValue value, DerWriter writer) throws IOException {
        switch (encodingType) {
            case 0:
                BitStringValue bitvalue = (BitStringValue) value;
                int numBits = bitvalue.bitLength;
                // The leading byte counts unused bits in the last octet: 2 data bytes holding 13
                // bits give 2*8-13 = 3.
                writer.write(bitvalue.data.length * 8 - numBits);
                writer.write(bitvalue.data);
                break;
            case 1:
                writer.write(((BooleanResult) value).value ? 1 : 0);
                break;
            case 2:
                IntegerValue integer = (IntegerValue) value;
                // Two's-complement bytes from BigInteger.toByteArray, computed once and cached for
                // encodedLength and later writes.
                byte[] integerBytes = integer.encoded != null ? integer.encoded : (integer.encoded = integer.value.toByteArray());
                writer.write(integerBytes);
                break;
            case 3:
                BigIntegerHolder holder = (BigIntegerHolder) value;
                writer.write(holder.encoded);
                break;
            case 4:
                NullValue2 nulldata = (NullValue2) value;
                // Null has no content; only the cast checks the value's type.
                break;
            case 5:
                ObjectIdentifierValue oidValue = (ObjectIdentifierValue) value;
                byte[] encoded = oidValue.encoded;
                if (encoded == null) {
                    encodeOid(oidValue);
                }
                writer.write(oidValue.encoded);
                break;
            case 6:
                OctetStringValue osString = (OctetStringValue) value;
                writer.write(osString.encoded);
                break;
            case 7:
                ItemList seqValue = (ItemList) value;
                byte[] seqBytes = seqValue.data;
                // Cached bytes exist once encodedLength has run; otherwise each element is encoded
                // straight into the target writer without caching.
                if (seqBytes != null) {
                    writer.write(seqBytes);
                } else {
                    for (CachedValue item : (Iterable<CachedValue>) seqValue) {
                        writer.writeValue(item);
                    }
                }
                break;
            case 8:
                HashSetWrapper setValue = (HashSetWrapper) value;
                byte[] setBytes = setValue.data;
                // Same as the sequence case, for the set's elements in its own iteration order.
                if (setBytes != null) {
                    writer.write(setBytes);
                } else {
                    for (CachedValue setItem : (Iterable<CachedValue>) setValue) {
                        writer.writeValue(setItem);
                    }
                }
                break;
            default:
                ExplicitTaggedValue taggedValue = (ExplicitTaggedValue) value;
                byte[] taggedBytes = taggedValue.data;
                // Tagged bytes are always built through encodeBytes and cached before being
                // written.
                if (taggedBytes == null) {
                    encodeBytes(taggedValue);
                    taggedBytes = taggedValue.data;
                }
                writer.write(taggedBytes);
                break;
        }
    }

    @Override
    public final int encodedLength(CachedValue value) throws IOException {
        switch (encodingType) {
            case 0:
                BitStringValue bitvalue = (BitStringValue) value;
                int numBits = bitvalue.data.length;
                // One byte for the unused-bit count plus the data bytes.
                return numBits + 1;
            case 1:
                BooleanResult booleanvalue = (BooleanResult) value;
                return 1;
            case 2:
                IntegerValue integer = (IntegerValue) value;
                byte[] integerBytes = integer.encoded != null ? integer.encoded : (integer.encoded = integer.value.toByteArray());
                return integerBytes.length;
            case 3:
                BigIntegerHolder holder = (BigIntegerHolder) value;
                return holder.encoded.length;
            case 4:
                NullValue2 nulldata = (NullValue2) value;
                return 0;
            case 5:
                ObjectIdentifierValue oidValue = (ObjectIdentifierValue) value;
                byte[] oidData = oidValue.encoded;
                if (oidData == null) {
                    encodeOid(oidValue);
                }
                return oidValue.encoded.length;
            case 6:
                OctetStringValue osString = (OctetStringValue) value;
                return osString.encoded.length;
            case 7:
                ItemList seqValue = (ItemList) value;
                byte[] seqBytes = seqValue.data;
                if (seqBytes == null) {
                    // Encodes the elements into a scratch buffer to measure them and caches the
                    // bytes, which a later writeTo writes directly.
                    ByteArrayOutputStream contents = new ByteArrayOutputStream();
                    DerWriter writer = new DerWriter((ConfigProvider) config, contents);
                    for (CachedValue item : (Iterable<CachedValue>) seqValue) {
                        writer.writeValue(item);
                    }
                    seqValue.data = seqBytes = contents.toByteArray();
                }
                return seqBytes.length;
            case 8:
                HashSetWrapper setValue = (HashSetWrapper) value;
                byte[] setBytes = setValue.data;
                if (setBytes == null) {
                    ByteArrayOutputStream contents = new ByteArrayOutputStream();
                    DerWriter writer = new DerWriter((ConfigProvider) config, contents);
                    for (CachedValue setItem : (Iterable<CachedValue>) setValue) {
                        writer.writeValue(setItem);
                    }
                    setValue.data = setBytes = contents.toByteArray();
                }
                return setBytes.length;
            default:
                ExplicitTaggedValue taggedValue = (ExplicitTaggedValue) value;
                byte[] taggedBytes = taggedValue.data;
                if (taggedBytes == null) {
                    encodeBytes(taggedValue);
                    taggedBytes = taggedValue.data;
                }
                return taggedBytes.length;
        }
    }

    /**
     * When implicit is not set, the inner value goes through writeValue. Otherwise only the inner
     * codec's writeTo output is stored.
     */
    public void encodeBytes(ExplicitTaggedValue taggedValue) throws IOException {
        CachedValue inner = taggedValue.inner;

        ByteArrayOutputStream contents = new ByteArrayOutputStream();

        // The writer is closed by try-with-resources after the bytes are copied into
        // taggedValue.data.
        try (DerWriter writer = new DerWriter((ConfigProvider) config, contents)) {
            if (!taggedValue.implicit) {
                writer.writeValue(inner);
            } else {
                // Implicit tagging uses the inner value's own codec, looked up from its key with
                // the shared config.
                inner.key.getCodec((ConfigProvider) config).writeTo(inner, writer);
            }

            taggedValue.data = contents.toByteArray();
        }
    }
}
