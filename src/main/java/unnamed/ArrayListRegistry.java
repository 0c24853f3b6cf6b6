/*
 * Exposes one static, mutable, raw-typed list that every caller in the process shares.
 */
package unnamed;

import java.util.ArrayList;

public abstract class ArrayListRegistry {
    public static final ArrayList instances = new ArrayList<>();
}
