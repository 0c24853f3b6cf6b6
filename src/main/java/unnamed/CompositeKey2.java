/*
 * Holds a category, code, kind and label plus two client fields. Equality and hashing use code,
 * kind and category only, so label and the client fields never affect set or map membership.
 */
package unnamed;

import java.io.Serializable;
import java.util.Objects;

public final class CompositeKey2 implements Serializable, Cloneable {
    // the client a multi-client stock import stamps on the row (ViewItemsActivity.importStockData)
    public String clientCode = "";
    public String clientName = "";
    public String category;
    public String code;
    public String kind;
    public String label;

    @Override
    public final Object clone() {
        try {
            // Object.clone copies each field reference, so the copy shares the same String
            // instances.
            return (CompositeKey2) super.clone();
        } catch (CloneNotSupportedException unused) {
            ApkUpdateErrorConsumer.preventInstantiation();
            return null;
        }
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (obj == null || CompositeKey2.class != obj.getClass()) {
            return false;
        }
        CompositeKey2 compositeKey2 = (CompositeKey2) obj;
        // code may be null on either side, but kind and category on this object must be non-null
        // or equals throws a NullPointerException.
        if (!Objects.equals(this.code, compositeKey2.code) || !this.kind.equals(compositeKey2.kind) || !this.category.equals(compositeKey2.category)) {
            return false;
        }
        return true;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        return Objects.hash(this.code, this.kind, this.category);
    }
}
