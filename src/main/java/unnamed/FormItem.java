package unnamed;

import java.io.Serializable;
import java.util.Objects;

/**
 * A print (label) template as the templates page edits it: its code and description, the body that
 * is sent to the printer, the label size in centimetres (cmx wide, cmy high), the label type and
 * the printer density, and whether it is active. Two templates are the same when their codes match
 * (the settings page looks the stored template code up with new FormItem(code)).
 */
public class FormItem implements Serializable {

    public int number;
    public String code = "";
    public String description = "";
    public String body = "";
    public double cmx;
    public double cmy;
    public String labelType = "";
    public String density = "";
    public String orientation = "";
    public boolean active;
    /** A template the list shows without edit and delete (CardAdapter type 24); false for the device's own templates. */
    public boolean readOnly;

    public FormItem() {
    }

    public FormItem(String code) {
        this.code = code;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof FormItem && Objects.equals(code, ((FormItem) other).code);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(code);
    }

    /** The spinners show "CODE - Description". */
    @Override
    public String toString() {
        return code + " - " + description;
    }
}
