/*
 * Keyed store of ResourceHolder2 values whose insertion order is kept by a LinkedHashMap. toString
 * reports the store's identity and current keys.
 */
package unnamed;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public final class ViewModelStore2 {
    public final LinkedHashMap map = new LinkedHashMap();

    public final void clear() {
        Map snapshot = MapUtils.copyOf(this.map);
        // The map is emptied before any closeAll runs, and the loop goes over the copy. The store
        // is therefore already empty while holders close.
        this.map.clear();
        Iterator it = snapshot.values().iterator();
        while (it.hasNext()) {
            ((ResourceHolder2) it.next()).closeAll();
        }
    }

    @Override
    public final String toString() {
        String str;
        // Falls back to the name "ViewModelStore" when no simple name is available.
        String simpleName = ClassNames.of(ViewModelStore2.class).getSimpleName();
        if (simpleName == null) {
            str = "ViewModelStore";
        } else {
            str = simpleName;
        }
        int hashCode = hashCode();
        RadixChecks.checkRadix(16);
        // The hash is shown in base 16, so a hash of 255 prints as "ff".
        String hashText = Integer.toString(hashCode, 16);
        hashText.getClass();
        Set keys = ListUtils.toSet(this.map.keySet());
        return str + "@" + hashText + "(keys=" + keys + ")";
    }
}
