/*
 * Adds an insertion-ordered LinkedHashMap to what ResourceHolder2 holds.
 */
package unnamed;

import java.util.LinkedHashMap;

public final class OrderedEntryCache extends ResourceHolder2 {
    public final LinkedHashMap orderedEntries = new LinkedHashMap();
}
