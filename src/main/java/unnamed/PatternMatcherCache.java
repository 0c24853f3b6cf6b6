/*
 * Keeps one Matcher per Pattern and resets it onto each new input instead of creating a new one.
 * removeEldestEntry limits the map size according to sizeTier.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class PatternMatcherCache extends LinkedHashMap {
    public final byte sizeTier;
    public static final int DEFAULT_TYPE = 0;

    public Matcher getMatcher(final Pattern needle, final String haystack) {
        Matcher result = (Matcher) get(needle);
        if (result == null) {
            result = needle.matcher(haystack);
            put(needle, result);
        } else
            result.reset(haystack);
        return result;
    }

    @Override
    public final boolean removeEldestEntry(final Map.Entry map) {
        switch (sizeTier) {
            // Tier 0 keeps 4 entries: a fifth distinct pattern raises size to 5 and the eldest is
            // dropped. Tier 1 keeps 32 and any other tier keeps 100.
            case 0: return size() > 0x4;
            case 1: return size() > 0x20;
            default: return size() > 0x64;
        }
    }

    public PatternMatcherCache() {
        sizeTier = (byte) 2;
    }

    public PatternMatcherCache(int initialCapacity, float loadFactor, boolean accessOrder, byte sizeTier) {
        super(initialCapacity, loadFactor, accessOrder);
        this.sizeTier = sizeTier;
    }
}
