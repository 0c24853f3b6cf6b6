package unnamed;

import java.util.Map;
import java.util.Set;

/**
 * Base of the app's multimaps: the key set and the map view are made once, on first use, by the
 * subclass.
 */
public abstract class BaseMultimap {
    public transient Set keySet;
    public transient Map asMap;

    public BaseMultimap(int unused) {
    }

    public abstract Set createKeySet();

    public abstract Map createAsMap();

    public Set keySet() {
        Set result = keySet;
        if (result == null) {
            result = createKeySet();
            keySet = result;
        }
        return result;
    }

    public Map asMap() {
        Map result = asMap;
        if (result == null) {
            result = createAsMap();
            asMap = result;
        }
        return result;
    }
}
