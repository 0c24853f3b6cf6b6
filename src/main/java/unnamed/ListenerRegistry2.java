/*
 * Holds one static, insertion-ordered set shared across the process.
 */
package unnamed;

import java.util.LinkedHashSet;

public abstract class ListenerRegistry2 {
    public static final LinkedHashSet registry = new LinkedHashSet<>();
}
