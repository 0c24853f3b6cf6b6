/*
 * Holds a set of KeyItem objects as the keys of a map whose values are all TRUE. EMPTY is a shared
 * instance made read-only when the class loads.
 */
package unnamed;

import java.io.Serializable;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class KeySet implements Serializable {
    public static final KeySet EMPTY = new KeySet();
    public Map entries;

    static {
        // After this, add on EMPTY throws UnsupportedOperationException.
        EMPTY.entries = Collections.unmodifiableMap(EMPTY.entries);
    }

    public KeySet(KeySet keySet) {
        Map map = this.entries = new HashMap();
        if (keySet != null) {
            map.putAll(keySet.entries);
        }
    }

    public final void add(KeyItem keyItem) {
        this.entries.put(keyItem, Boolean.TRUE);
    }

    public KeySet() {
        this.entries = new HashMap();
    }
}
