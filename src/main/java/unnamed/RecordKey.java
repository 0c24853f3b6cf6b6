/*
 * Serializable record of string fields, all empty by default, plus an int kind, whose identity
 * rests on just three of its fields.
 */
package unnamed;

import java.io.Serializable;
import java.util.Objects;

public final class RecordKey
implements Serializable {
    // the client a multi-client stock import stamps on the row (ViewItemsActivity.importStockData)
    public String clientCode = "";
    public String clientName = "";
    public int kind = 0;
    public String primaryKey = "";
    public String secondaryKey = "";
    public String label = "";
    public String title = "";
    public String detail = "";
    public String notes = "";
    public String owner = "";
    public String status = "";
    public String category = "";
    public String region = "";
    public String code = "";
    public String reference = "";
    public String extra1 = "";
    public String extra2 = "";

    @Override
    public final boolean equals(Object object) {
        if (object != null && RecordKey.class == object.getClass()) {
            RecordKey other = (RecordKey)object;
            // Only kind, primaryKey and secondaryKey are compared. Two records that differ only in
            // label, owner or any other field are the same key in a HashMap or HashSet.
            return this.kind == other.kind && Objects.equals(this.primaryKey, other.primaryKey) && Objects.equals(this.secondaryKey, other.secondaryKey);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // The same three fields feed the hash, which keeps it consistent with equals. Objects.hash
        // accepts nulls, matching the null-safe Objects.equals.
        return Objects.hash(this.primaryKey, this.secondaryKey, this.kind);
    }
}
