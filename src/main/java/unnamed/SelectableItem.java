/*
 * Key/value entry whose identity is its key: equals and hashCode use only the key, and toString
 * returns the value, so converting the item to a string shows its value.
 */
package unnamed;

import java.io.Serializable;

public final class SelectableItem implements Serializable, Cloneable {
    public String tag = "";
    public String hint = "";
    public String key;
    public String value;

    public SelectableItem() {
        this.key = "";
        this.value = "";
    }

    @Override
    public final Object clone() {
        try {
            // Shallow copy: the clone shares the same String references, which is enough because
            // strings are immutable.
            return (SelectableItem) super.clone();
        } catch (CloneNotSupportedException e) {
            // The class implements Cloneable, so this branch is not expected to run. If it does,
            // the helper is called and null is returned.
            ApkUpdateErrorConsumer.preventInstantiation();
            return null;
        }
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other != null) {
            Class otherClass = other.getClass();
            if (SelectableItem.class == otherClass) {
                SelectableItem selectableItem = (SelectableItem) other;
                // Two items with the same key are equal even when their tag, hint or value differ.
                // A null key on this object throws NullPointerException here.
                return this.key.equals(selectableItem.key);
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.key.hashCode();
    }

    @Override
    public final String toString() {
        // Returns the value, which is null if the two-argument constructor was given null.
        return this.value;
    }

    public SelectableItem(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
