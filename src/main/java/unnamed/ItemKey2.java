/*
 * Mutable serializable record whose identity is the pair of primaryKey and secondaryKey; status
 * plays no part in equals or hashCode.
 */
package unnamed;

import java.io.Serializable;
import java.util.Objects;

public final class ItemKey2 implements Serializable, Cloneable {

    public String primaryKey;

    public String secondaryKey;

    public String status;

    @Override
    public final Object clone() {
        try {
            // The class implements Cloneable, so super.clone makes a shallow field copy and the
            // catch is not reached.
            return (ItemKey2) super.clone();
        } catch (CloneNotSupportedException e) {
            ApkUpdateErrorConsumer.throwAssertionError();
            return null;
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj != null && ItemKey2.class == obj.getClass()) {
            ItemKey2 that = (ItemKey2) obj;
            // secondaryKey starts null; two null values compare equal.
            if (Objects.equals(this.primaryKey, that.primaryKey) && Objects.equals(this.secondaryKey, that.secondaryKey)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Hashes the same two fields that equals compares, so equal keys get equal hashes.
        return Objects.hash(this.primaryKey, this.secondaryKey);
    }
}
