/*
 * Decodes AMF0-encoded values from a shared ByteHolder cursor into Java Serializable objects:
 * numbers become Double, booleans Boolean, strings String, objects and maps HashMap, strict arrays
 * ArrayList and dates Date. readValue switches on a type marker that the caller has already read.
 * Nested values recurse back into readValue, so every read advances the one holder position in
 * stream order. Unknown markers yield null, and containers drop null entries.
 */
package unnamed;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public final class Amf0Decoder extends AbstractLogger {
    private static final int AMF0_BOOLEAN = 1;
    private static final int AMF0_STRING = 2;
    private static final int AMF0_STRICT_ARRAY = 10;
    private static final int AMF0_NUMBER = 0;
    private static final int AMF0_MAP = 8;
    private static final int AMF0_OBJECT = 3;
    private static final int AMF0_DATE = 11;

    private static final int AMF0_OBJECT_END_MARKER = 9;

    public long timestamp;
    public long[] timeStamps;
    public long[] offsets;

    public Amf0Decoder(Object sessionId) {
        super(sessionId);
    }

    /**
     * Reads a 16-bit unsigned length, then that many bytes, decoded with the platform default
     * charset. The position is captured before skipping so that the string covers exactly the
     * skipped bytes.
     */
    public static String readString(ByteHolder holder) {
        int length = holder.readUnsignedShort();
        int offset = holder.position;
        holder.skipBytes(length);
        return new String(holder.data, offset, length);
    }

    public static Serializable readValue(int type, ByteHolder holder) {
        switch (type) {
            case AMF0_NUMBER:
                return Double.longBitsToDouble(holder.readLong());
            case AMF0_BOOLEAN:
                return holder.readUnsignedByte() == 1;
            case AMF0_STRING:
                return readString(holder);
            // Reads key/type pairs until the type byte is the end marker 9. The empty key in front
            // of it is consumed by readString, so the bytes 00 00 09 close the object.
            case AMF0_OBJECT:
                HashMap<String, Serializable> map = new HashMap<>();
                while (true) {
                    String key = readString(holder);
                    int valueType = holder.readUnsignedByte();
                    if (valueType == AMF0_OBJECT_END_MARKER) {
                        break;
                    }
                    Serializable value = readValue(valueType, holder);
                    if (value != null) {
                        map.put(key, value);
                    }
                }
                return map;
            case AMF0_MAP:
                return readMap(holder);
            case AMF0_STRICT_ARRAY:
                // The unsigned 32-bit count is only a capacity hint. Null elements are skipped, so
                // the list can be shorter than count.
                int count = holder.readUnsignedIntToInt();
                ArrayList<Serializable> list = new ArrayList<>(count);
                for (int i = 0; i < count; i++) {
                    Serializable value = readValue(holder.readUnsignedByte(), holder);
                    if (value != null) {
                        list.add(value);
                    }
                }
                return list;
            case AMF0_DATE:
                // The 8-byte double holds epoch milliseconds, and the cast truncates any fraction.
                // The two bytes after it are the AMF0 time-zone field and are skipped unread.
                Date date = new Date((long) Double.longBitsToDouble(holder.readLong()));
                holder.skipBytes(2);
                return date;
            default:
                return null;
        }
    }

    /**
     * Reads exactly count key/value pairs, each value with its own type byte, and does not look
     * for an end marker.
     */
    public static HashMap readMap(ByteHolder holder) {
        int count = holder.readUnsignedIntToInt();
        HashMap<String, Serializable> map = new HashMap<>(count);
        for (int i = 0; i < count; i++) {
            String key = readString(holder);
            Serializable value = readValue(holder.readUnsignedByte(), holder);
            if (value != null) {
                map.put(key, value);
            }
        }
        return map;
    }
}
