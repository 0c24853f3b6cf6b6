/*
 * A Serializable holder of two strings, each starting empty rather than null.
 */
package unnamed;

import java.io.Serializable;

public final class StringPair2 implements Serializable {
    public String first = "";
    public String second = "";
}
