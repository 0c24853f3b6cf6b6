/*
 * Serializable record of string fields plus an int version; its identity rests only on code and
 * version.
 */
package unnamed;

import java.io.Serializable;
import java.util.Objects;

public final class ItemKey implements Serializable {
    public String code = "";
    public String title = "";
    public String description = "";
    public String label = "";
    public String owner = "";
    public int version = 0;
    public String category = "";
    public String region = "";
    public String notes = "";
    public String status = "";

    /**
     * Only code and version are compared, so two keys that differ only in title or status are
     * equal, and hashCode hashes that same pair to stay consistent with equals.
     */
    @Override
    public final boolean equals(java.lang.Object obj) {
        // An exact class match is required, not instanceof, and null is never equal.
        if (obj != null && getClass() == obj.getClass()) {
            ItemKey other = (ItemKey) obj;
            return version == other.version && Objects.equals(code, other.code);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return Objects.hash(new Object[]{code, Integer.valueOf(version)});
    }
}
