/*
 * Builds a space-separated "name/version" key from a set of entries at construction. describe()
 * then appends the entries currently held in the registry's loadedLibs set, which it reads under
 * that set's own lock.
 */
package unnamed;

import java.util.Collections;
import java.util.Iterator;
import java.util.Set;

public final class KeyedSetDescriptor {
    public final String key;
    public final GifLibraryLoader registry;

    public KeyedSetDescriptor(Set set, GifLibraryLoader gifLibraryLoader) {
        this.key = formatEntries(set);
        this.registry = gifLibraryLoader;
    }

    // Joins the entries as "name/version", separated by spaces.
    public static String formatEntries(Set set) {
        StringBuilder sb = new StringBuilder();
        Iterator it = set.iterator();
        while (it.hasNext()) {
            VersionEntry entry = (VersionEntry) it.next();
            sb.append(entry.name);
            sb.append('/');
            sb.append(entry.version);
            // The space is added only between entries, so an empty set yields an empty string and
            // a single entry has no trailing space.
            if (it.hasNext()) {
                sb.append(' ');
            }
        }
        return sb.toString();
    }

    public final String describe() {
        GifLibraryLoader gifLibraryLoader = this.registry;
        Set unmodifiableSet;
        synchronized (gifLibraryLoader.loadedLibs) {
            unmodifiableSet = Collections.unmodifiableSet(gifLibraryLoader.loadedLibs);
        }
        // With no loaded libraries, the key is returned alone, so there is no trailing space; key
        // "a/1" with loaded {b/2} gives "a/1 b/2".
        if (unmodifiableSet.isEmpty()) {
            return this.key;
        }
        StringBuilder append = new StringBuilder(this.key).append(' ');
        // The set is wrapped again under the lock before it is formatted.
        synchronized (gifLibraryLoader.loadedLibs) {
            unmodifiableSet = Collections.unmodifiableSet(gifLibraryLoader.loadedLibs);
        }
        return append.append(formatEntries(unmodifiableSet)).toString();
    }
}
