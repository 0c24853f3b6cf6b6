/*
 * Runs a static initializer once at class load that copies a fixed array of strings into a new
 * HashSet.
 */
package unnamed;

import java.util.Arrays;
import java.util.HashSet;

public final class ConstantsHolder {
    static {
        String[] componentArray = new String[]{"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", ""};
        new HashSet(Arrays.asList(componentArray));
    }
}
