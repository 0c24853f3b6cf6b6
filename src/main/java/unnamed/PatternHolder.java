/*
 * Holds a FLAGS constant of zero; loading the class also compiles a Pattern and discards it.
 */
package unnamed;

import java.util.regex.Pattern;

public abstract class PatternHolder {
    public static final int FLAGS;

    static {
        FLAGS = 0;
        Pattern.compile("");
    }
}
