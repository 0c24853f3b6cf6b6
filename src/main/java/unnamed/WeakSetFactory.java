/*
 * Class initialization builds a Set whose entries are held by a WeakHashMap.
 */
package unnamed;

import java.util.Collections;
import java.util.WeakHashMap;

public final class WeakSetFactory {
    static {
        Collections.newSetFromMap(new WeakHashMap<>());
    }
}
