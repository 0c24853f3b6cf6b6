/*
 * A serializable, cloneable record of seven text fields and two floats, defaulting to empty
 * strings and 0.0f. Its identity is the name and code pair alone: equals and hashCode ignore every
 * other field, so records that differ only in label or scale are equal.
 */
package unnamed;

import java.io.Serializable;
import java.util.Objects;

public final class KeyedRecord implements Serializable, Cloneable {
    public String name = "";
    public String code = "";
    public String label = "";
    public String description = "";
    public String notes = "";
    public String extra = "";
    public String source = "";
    public float scale = 0.0f;
    public float weight = 0.0f;

    public KeyedRecord() {
    }

    public KeyedRecord(final String name, final String code, final String label) {
        this.name = name;
        this.code = code;
        this.label = label;
    }

    @Override
    public final Object clone() {
        try {
            // Object.clone makes a field-by-field copy, so the clone shares the same String
            // references, which are immutable.
            return super.clone();
        } catch (CloneNotSupportedException unused) {
            ApkUpdateErrorConsumer.throwAssertionError();
            return null;
        }
    }

    @Override
    public final boolean equals(Object o) {
        // Null or another class gives false; for name and code, Objects.equals treats two nulls as
        // equal.
        if (o != null && KeyedRecord.class == o.getClass()) {
            final KeyedRecord keyedRecord = (KeyedRecord) o;
            if (Objects.equals(this.name, keyedRecord.name) && Objects.equals(this.code, keyedRecord.code)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return Objects.hash(this.name, this.code);
    }
}
