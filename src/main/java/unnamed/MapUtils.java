/*
 * Static helpers for maps: a capacity for an expected entry count, equality by entry sets, and a
 * "{k=v, ...}" string form.
 */
package unnamed;

import java.util.Map;
import java.util.Set;

public abstract class MapUtils {
    /**
     * Sizes below 3 are checked to be non-negative and get one extra slot. Larger sizes get
     * ceil(size / 0.75), which fits a 0.75 load factor, e.g. 10 gives ceil(13.33) = 14. Sizes from
     * 2^30 up get Integer.MAX_VALUE.
     */
    public static int expectedSizeToCapacity(int expectedSize) {
        if (expectedSize < 3) {
            Preconditions6.checkNonnegative(expectedSize, "expectedSize");
            return expectedSize + 1;
        }
        if (expectedSize < 1 << 30) {
            return (int) Math.ceil(expectedSize / 0.75);
        }
        return Integer.MAX_VALUE;
    }

    public static boolean mapEquals(Map map, Object map1) {
        if (map == map1) {
            return true;
        }
        if (!(map1 instanceof Map)) {
            return false;
        }
        Map map2 = (Map) map1;
        // Comparing entry sets makes two maps equal when they hold the same mappings, whatever
        // their classes.
        return map.entrySet().equals(map2.entrySet());
    }

    public static String mapToString(Map map) {
        int size = map.size();
        Preconditions6.checkNonnegative(size, "size");
        // Starts with room for about 8 characters per entry, capped at 2^30. The long multiply
        // keeps a huge size from overflowing int.
        StringBuilder stringBuilder = new StringBuilder((int) Math.min(size * 8L, 1073741824L));
        stringBuilder.append('{');
        boolean isFirst = true;
        // Entries follow the map's own iteration order, e.g. a=1 then b=2 gives "{a=1, b=2}", and
        // an empty map gives "{}".
        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
            if (!isFirst) {
                stringBuilder.append(", ");
            }
            stringBuilder.append(entry.getKey());
            stringBuilder.append('=');
            stringBuilder.append(entry.getValue());
            isFirst = false;
        }
        stringBuilder.append('}');
        return stringBuilder.toString();
    }
}
