/*
 * Holds a key-to-value bundle with string lookup and content-based equality. Both constructors
 * copy the source entries into a fresh HashMap. equals and hashCode both compare Object[] values
 * by their contents, so equal bundles hash alike.
 */
package unnamed;

import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public final class DataBundle {
    /**
     * Shared empty bundle, passed through DataChecks.validate before it is published.
     */
    public static final DataBundle EMPTY;

    static {
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        DataBundle dataBundle = new DataBundle(linkedHashMap);
        DataChecks.validate(dataBundle);
        EMPTY = dataBundle;
    }

    public final HashMap values;

    public DataBundle(LinkedHashMap values) {
        this.values = new HashMap(values);
    }

    public DataBundle(DataBundle other) {
        // Dereferences other, so a null argument fails here with NullPointerException before any
        // copying.
        other.getClass();
        this.values = new HashMap(other.values);
    }

    public final String getString(String key) {
        Object obj = this.values.get(key);
        if (obj instanceof String) {
            return (String) obj;
        }
        return null;
    }

    public final boolean hasString(String key) {
        Object obj = this.values.get(key);
        // Agrees with getString: String is final, so being assignable means being a String. A
        // missing key or a null value gives false.
        return obj != null && String.class.isAssignableFrom(obj.getClass());
    }

    public final boolean equals(Object other) {
        HashMap otherMap;
        if (this == other) {
            return true;
        }
        if (other != null && DataBundle.class.equals(other.getClass())) {
            otherMap = ((DataBundle) other).values;
        } else {
            return false;
        }
        HashMap thisMap = this.values;
        return StringUtils.areEqual(thisMap.keySet(), otherMap.keySet()) && thisMap.keySet().stream().allMatch(key -> {
            Object valA = thisMap.get(key);
            Object valB = otherMap.get(key);
            // A null value matches only another null under the same key.
            if (valA == null || valB == null) {
                return valA == valB;
            }
            // Only when both sides are Object[] are they compared element by element; otherwise
            // plain equals decides.
            return (!(valA instanceof Object[]) || !(valB instanceof Object[])) ? valA.equals(valB) : ArrayEquality.contentEquals((Object[]) valA, (Object[]) valB);
        });
    }

    public final int hashCode() {
        int sum = 0;
        for (Map.Entry entry : (Set<Map.Entry>) this.values.entrySet()) {
            Object value = entry.getValue();
            // Array values are hashed by contents to match equals, and other entries use Map.Entry
            // hashing (key hash XOR value hash). Summing keeps the result independent of iteration
            // order.
            int hash = value instanceof Object[] ? Objects.hashCode(entry.getKey()) ^ Arrays.deepHashCode((Object[]) value) : entry.hashCode();
            sum += hash;
        }
        return sum * 31;
    }

    public final String toString() {
        return StringHelpers.concat(ListUtils.joinToString(this.values.entrySet(), null, null, null, new EntryTransform((byte) 4), 31), "}", new StringBuilder("Data {"));
    }
}
