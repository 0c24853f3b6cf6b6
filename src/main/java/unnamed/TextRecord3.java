/*
 * Serializable, cloneable record of ten string fields, all starting empty.
 */
package unnamed;

import java.io.Serializable;

public final class TextRecord3
implements Serializable,
Cloneable {
    public String primaryText = "";
    public String secondaryText = "";
    public String label = "";
    public String kind = "";
    public String title = "";
    public String detail = "";
    public String notes = "";
    public String owner = "";
    public String status = "";
    public String category = "";

    @Override
    public final Object clone() {
        try {
            // super.clone copies the fields shallowly, and that is enough because Strings are
            // immutable. The class implements Cloneable, so the catch branch is not reached in
            // normal use.
            return (TextRecord3)super.clone();
        }
        catch (CloneNotSupportedException cloneNotSupportedException) {
            ApkUpdateErrorConsumer.preventInstantiation();
            return null;
        }
    }
}
