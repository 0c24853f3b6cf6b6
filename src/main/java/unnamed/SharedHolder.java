/*
 * Holds one instance of itself, created eagerly when the class initializes and reachable through
 * instance.
 */
package unnamed;

import java.util.LinkedHashMap;

public final class SharedHolder {

    public static final SharedHolder instance;

    static {
        SharedHolder holder = new SharedHolder();
        new LinkedHashMap<>();
        instance = holder;
    }
}
