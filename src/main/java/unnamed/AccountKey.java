/*
 * Serializable value holding an account's client, identity, contact and address strings, each
 * starting empty. Equality and hashing use only name, code and type, so two keys that differ only
 * in description, contact or address fields count as equal and share a hash.
 */
package unnamed;

import java.io.Serializable;
import java.util.Objects;

public final class AccountKey
implements Serializable {
    // the client a multi-client stock import stamps on the row (ViewItemsActivity.importStockData)
    public String clientCode = "";
    public String clientName = "";
    public String name = "";
    public String code = "";
    public String type = "";
    public String description = "";
    public String notes = "";
    public String reference = "";
    public String email = "";
    public String phone = "";
    public String street = "";
    public String city = "";
    public String region = "";
    public String postalCode = "";

    public final boolean equals(Object object) {
        if (object == null) return false;
        if (AccountKey.class != object.getClass()) return false;
        object = (AccountKey)object;
        if (!Objects.equals(this.name, ((AccountKey)object).name)) return false;
        if (!Objects.equals(this.code, ((AccountKey)object).code)) return false;
        if (!this.type.equals(((AccountKey)object).type)) return false;
        return true;
    }

    /**
     * Hashes the same three fields that equals compares, so equal keys always get equal hashes.
     */
    public final int hashCode() {
        return Objects.hash(this.name, this.code, this.type);
    }
}
