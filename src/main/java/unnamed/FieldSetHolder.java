/*
 * Wraps one FieldMap and provides a static writer that encodes a single value to a CodedOutput in
 * protobuf wire format, picking the encoding from the FieldType ordinal. makeImmutable freezes
 * each MessageBase value in the map and then the map itself, and sets initialized so later calls
 * do nothing; the int constructor runs it straight away. equals and hashCode both delegate to the
 * map, so they stay consistent with each other.
 */
package unnamed;

import java.util.Collections;
import java.util.Iterator;
import java.util.Map;

public final class FieldSetHolder {
    public static final int DEFAULT_VALUE;
    public boolean initialized;
    public final FieldMap fields = FieldMap.newInstance();

    static {
        DEFAULT_VALUE = 0;
        new FieldSetHolder(0);
    }

    /**
     * Calls makeImmutable twice. The second call returns at once whenever the first reached the
     * end and set initialized.
     */
    public FieldSetHolder(int i) {
        makeImmutable();
        makeImmutable();
    }

    /**
     * Writes the tag for number first, then the payload. value must be the boxed type that its
     * case casts to, or a ClassCastException is thrown. Any ordinal above 17 reaches the default
     * and writes the tag alone.
     */
    public static void writeField(CodedOutput output, FieldType type, int number, Object value) throws PdfDownloadException {
        // Groups are written between a start-group (3) and an end-group (4) tag.
        if (type == FieldType.GROUP) {
            MessageLite group = (MessageLite) value;
            output.writeTag(number, 3);
            group.writeTo(output);
            output.writeTag(number, 4);
            return;
        }
        output.writeTag(number, type.wireType);
        switch (type.ordinal()) {
            case 0:
                // Raw bits keep NaN payloads unchanged, so all 8 bytes round-trip exactly.
                output.writeFixed64(Double.doubleToRawLongBits(((Double) value).doubleValue()));
                return;
            case 1:
                output.writeFixed32(Float.floatToRawIntBits(((Float) value).floatValue()));
                return;
            case 2:
                output.writeVarint64(((Long) value).longValue());
                return;
            case 3:
                output.writeVarint64(((Long) value).longValue());
                return;
            case 4:
                output.writeInt32(((Integer) value).intValue());
                return;
            case 5:
                output.writeFixed64(((Long) value).longValue());
                return;
            case 6:
                output.writeFixed32(((Integer) value).intValue());
                return;
            case 7:
                // A boolean takes one byte: 1 for true, 0 for false.
                output.writeByte((byte) (((Boolean) value).booleanValue() ? 1 : 0));
                return;
            case 8:
                // Accepts either a ByteString or a String; any other type fails the String cast.
                if (value instanceof ByteString) {
                    output.writeBytes((ByteString) value);
                    return;
                } else {
                    output.writeString((String) value);
                    return;
                }
            // The message body follows the tag directly, with no size written before it.
            case 9:
                ((MessageLite) value).writeTo(output);
                return;
            case 10:
                MessageLite message = (MessageLite) value;
                // Length-prefixed: the size from computeSize(null) goes first, and it must equal
                // the number of bytes writeTo then emits.
                output.writeUInt32(((MessageBase) message).computeSize(null));
                message.writeTo(output);
                return;
            case 11:
                if (value instanceof ByteString) {
                    output.writeBytes((ByteString) value);
                    return;
                }
                // A raw byte[] gets a varint length and then its bytes; for example, three bytes
                // write 3 followed by those three bytes.
                byte[] bytes = (byte[]) value;
                int length = bytes.length;
                output.writeUInt32(length);
                output.writeByteArray(bytes, 0, length);
                return;
            case 12:
                output.writeUInt32(((Integer) value).intValue());
                return;
            case 13:
                output.writeInt32(((Integer) value).intValue());
                return;
            case 14:
                output.writeFixed32(((Integer) value).intValue());
                return;
            case 15:
                output.writeFixed64(((Long) value).longValue());
                return;
            case 16:
                // ZigZag encoding
                int intValue = ((Integer) value).intValue();
                // For example, -1 becomes (-2) ^ (-1) = 1 and 1 becomes 2 ^ 0 = 2, so small
                // negative numbers stay short varints.
                output.writeUInt32((intValue << 1) ^ (intValue >> 31));
                return;
            case 17:
                // ZigZag encoding
                long longValue = ((Long) value).longValue();
                // The arithmetic shift by 63 spreads the sign bit; for example, -2 becomes (-4) ^
                // (-1) = 3.
                output.writeVarint64((longValue << 1) ^ (longValue >> 63));
                return;
            default:
                return;
        }
    }

    public final void makeImmutable() {
        if (initialized) {
            return;
        }
        FieldMap map = this.fields;
        int size = map.entries.size();
        // Each MessageBase value is frozen through the schema that SchemaRegistry returns for its
        // class, and only then marked immutable.
        for (int i = 0; i < size; i++) {
            Map.Entry entry = map.entryAt(i);
            if (entry.getValue() instanceof MessageBase) {
                MessageBase value = (MessageBase) entry.getValue();
                SchemaRegistry registry = SchemaRegistry.INSTANCE;
                registry.schemaFor(value.getClass()).makeImmutable(value);
                value.markImmutable();
            }
        }
        // While the map is not yet immutable, any entry, in the array or in the overflow set,
        // leads to ThrowHelper.throwClassCast and an early return, which leaves initialized false.
        // So the freeze below only runs on an unfrozen map when that map is empty.
        if (!map.immutable) {
            if (map.entries.size() > 0) {
                map.entryAt(0).getKey().getClass();
                ThrowHelper.throwClassCast();
                return;
            }
            Iterator iterator = map.overflowEntries().iterator();
            if (iterator.hasNext()) {
                ((Map.Entry) iterator.next()).getKey().getClass();
                ThrowHelper.throwClassCast();
                return;
            }
        }
        if (!map.immutable) {
            // An empty overflow map is replaced by the shared EMPTY_MAP and a non-empty one is
            // wrapped as unmodifiable; the immutable flag is set only after both.
            map.overflowMap = map.overflowMap.isEmpty() ? Collections.EMPTY_MAP : Collections.unmodifiableMap(map.overflowMap);
            map.secondaryOverflowMap = map.secondaryOverflowMap.isEmpty() ? Collections.EMPTY_MAP : Collections.unmodifiableMap(map.secondaryOverflowMap);
            map.immutable = true;
        }
        initialized = true;
    }

    @Override
    public final Object clone() {
        // Only a holder with no entries at all yields a copy, and that copy is a fresh, empty
        // holder. If the first entry has a null key, throw null raises NullPointerException;
        // otherwise ThrowHelper.throwClassCast is called and null is returned.
        FieldSetHolder copy = new FieldSetHolder();
        FieldMap map = this.fields;
        if (map.entries.size() <= 0) {
            Iterator iterator = map.overflowEntries().iterator();
            if (!iterator.hasNext()) {
                return copy;
            }
            Map.Entry entry = (Map.Entry) iterator.next();
            if (entry.getKey() == null) {
                entry.getValue();
                throw null;
            }
            ThrowHelper.throwClassCast();
            return null;
        }
        Map.Entry entry = map.entryAt(0);
        if (entry.getKey() == null) {
            entry.getValue();
            throw null;
        }
        ThrowHelper.throwClassCast();
        return null;
    }

    @Override
    public final boolean equals(Object obj) {
        // Identity is checked first; after that only another FieldSetHolder can match, compared by
        // its map.
        if (this == obj) {
            return true;
        }
        if (obj instanceof FieldSetHolder) {
            return this.fields.equals(((FieldSetHolder) obj).fields);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.fields.hashCode();
    }

    public FieldSetHolder() {
    }
}
