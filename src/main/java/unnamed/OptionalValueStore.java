/*
 * Keeps, for each Option in the inherited map, a small map from OptionalFlag to value; put creates
 * that inner map on first use and otherwise overwrites its OPTIONAL entry.
 */
package unnamed;

import android.util.ArrayMap;

import java.util.Collections;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

public final class OptionalValueStore
        extends SortedMapHolder {

    public OptionalValueStore(TreeMap src) {
        super(src);
    }

    public final void put(final Option option, final Object value) {
        Map<OptionalFlag, Object> levelToValue = (Map<OptionalFlag, Object>) src.get(option);
        if (levelToValue == null) {
            src.put(option, levelToValue = new ArrayMap<>());
            levelToValue.put(OptionalFlag.OPTIONAL, value);
            return;
        }

        // Collections.min needs comparable keys and would throw on an empty inner map.
        Object lastValue = levelToValue.get(Collections.min(levelToValue.keySet()));
        // the comparison result is not used
        Objects.equals(lastValue, value);
        levelToValue.put(OptionalFlag.OPTIONAL, value);
    }


}
