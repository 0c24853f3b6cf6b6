/*
 * Static helpers for a map kept as parallel arrays, int hashes in ArrayMap2.hashes and entries in
 * ArrayMap2.values, where removed entries hold SENTINEL until compact squeezes them out. get
 * treats a SENTINEL slot as absent, so lookups stay correct before compaction. The escape half
 * renders bytes as a C-style escaped string.
 */
package unnamed;

public abstract class ArrayMapUtil {
    public static final Object SENTINEL = new Object();

    /**
     * Slides every non-SENTINEL entry down over earlier gaps, moving its hash with it and keeping
     * order. For values [A, SENTINEL, B, SENTINEL] and size 4, B moves to slot 1, slot 2 is nulled
     * and size becomes 2.
     */
    public static final void compact(ArrayMap2 map) {
        int size = map.size;
        int[] values = map.hashes;
        Object[] keys = map.values;

        int i1 = 0;

        for (int i = 0; i < size; ++i) {
            Object key = keys[i];
            if (key != SENTINEL) {
                if (i != i1) {
                    values[i1] = values[i];
                    keys[i1] = key;
                    // Clearing the vacated slot keeps it from holding a second reference to the
                    // moved entry.
                    keys[i] = null;
                }

                ++i1;
            }
        }

        map.needsCompaction = false;
        map.size = i1;
    }

    public static final Object get(ArrayMap2 map, int key) {
        Object value;
        // A null map fails here with NullPointerException. The search covers only the first size
        // hashes, which must be sorted; a negative index means not found and yields null.
        map.getClass();
        int index = ArrayIndexUtil.binarySearch(map.hashes, map.size, key);
        if (index >= 0) {
            value = map.values[index];
            if (value != SENTINEL) {
                return value;
            }
        }

        value = null;
        return value;
    }

    public static String toEscapedString(ByteString2 byteString2) {
        int size = byteString2.size();
        byte[] bytes;
        if (size == 0) {
            bytes = EmptyBytes2.EMPTY;
        } else {
            bytes = new byte[size];
            byteString2.copyTo(bytes, size);
        }

        return escape(bytes);
    }
    public static String escape(byte[] input) {
        StringBuilder builder = new StringBuilder(input.length);

        for(int i = 0; i < input.length; ++i) {
            byte byte0 = input[i];
            if(byte0 == 34) {
                builder.append("\\\"");
            } else if(byte0 == 39) {
                builder.append("\\\'");
            } else if(byte0 == 92) {
                builder.append("\\\\");
            } else {
                switch(byte0) {
                case 7:
                    builder.append("\\a");
                    break;
                case 8:
                    builder.append("\\b");
                    break;
                case 9:
                    builder.append("\\t");
                    break;
                case 10:
                    builder.append("\\n");
                    break;
                case 11:
                    builder.append("\\v");
                    break;
                case 12:
                    builder.append("\\f");
                    break;
                case 13:
                    builder.append("\\r");
                    break;
                default:
                    // Non-printable bytes are written as three-digit octal escapes
                    if(byte0 < 32 || byte0 > 126) {
                        builder.append('\\');
                        builder.append((char)(48 + (byte0 >>> 6 & 3)));
                        builder.append((char)(48 + (byte0 >>> 3 & 7)));
                        builder.append((char)(48 + (byte0 & 7)));
                    } else {
                        builder.append((char)byte0);
                    }
                }
            }
        }

        return builder.toString();
    }
}
