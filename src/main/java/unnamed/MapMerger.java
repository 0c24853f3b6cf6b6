/*
 * Merges one ImmutableMap into another, copying the target first when it is not mutable. An empty
 * newMap returns existingMap itself, unchanged.
 */
package unnamed;

import java.util.AbstractMap;

public abstract class MapMerger {
    public static ImmutableMap merge(Object existingMap, Object newMap) {
        ImmutableMap currentValues = (ImmutableMap) existingMap;
        AbstractMap newValues = (ImmutableMap) newMap;

        if (!newValues.isEmpty()) {
            if (!currentValues.mutable) {
                // With a non-empty source, a read-only target is replaced by its copy, so the
                // caller's map is left untouched.
                currentValues = currentValues.copy();
            }

            currentValues.prepareForWrite();
            if (!newValues.isEmpty()) {
                currentValues.putAll(newValues);
            }
        }

        return currentValues;
    }
}
