/*
 * A serializable holder of seven public fields; only category and label decide equality and hash,
 * so instances that differ in message, header, index, minValue or maxValue count as the same key.
 */
package unnamed;

import java.io.Serializable;
import java.util.Objects;

// Identity key: equals and hashCode use only category and label.
public final class CompositeKey
        implements Serializable {
    public String message;
    public String category;
    public String label;
    public String header;
    public int index;
    public int minValue;
    public int maxValue;

    @Override
    public boolean equals(Object o) {
        if (o != null) {
            Class cls = o.getClass();
            if (CompositeKey.class == cls) {
                CompositeKey other = (CompositeKey) o;
                // category may be null on either side through Objects.equals, but this.label is
                // dereferenced directly and must be non-null.
                if (Objects.equals(this.category, other.category) && this.label.equals(other.label)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.category, this.label);
    }

}
