/*
 * Serializable record with non-null defaults whose equality and hash rest only on primaryKey and
 * secondaryKey; status, amount, reference and comment are ignored.
 */
package unnamed;

import java.io.Serializable;
import java.util.Objects;

public final class PairKey implements Serializable, Cloneable {

    public String primaryKey = "";

    public String secondaryKey = "";

    public String status = "N/A";

    public double amount = 0.0;

    public String reference = "";

    public String comment = "";

    @Override
    public final Object clone() {
        try {
            // Shallow copy: the String references are shared.
            return (PairKey) super.clone();
        } catch (CloneNotSupportedException e) {
            ApkUpdateErrorConsumer.throwAssertionError();
            return null;
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj != null && PairKey.class == obj.getClass()) {
            PairKey that = (PairKey) obj;
            // primaryKey may be null here, but secondaryKey must stay non-null because its equals
            // is called directly.
            if (Objects.equals(this.primaryKey, that.primaryKey) && this.secondaryKey.equals(that.secondaryKey)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return Objects.hash(this.primaryKey, this.secondaryKey);
    }
}
