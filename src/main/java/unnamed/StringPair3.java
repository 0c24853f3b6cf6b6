/*
 * Immutable pair of two strings; the constructor rejects a null in either slot with a
 * NullPointerException.
 */
package unnamed;

import java.util.Objects;

public final class StringPair3 {
    public final String first;
    public final String second;

    public StringPair3(String first, String second) {
        Objects.requireNonNull(first);
        Objects.requireNonNull(second);
        this.first = first;
        this.second = second;
    }
}
