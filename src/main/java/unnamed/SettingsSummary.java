/*
 * Serializable record of eight String fields, each starting as an empty string.
 */
package unnamed;

import java.io.Serializable;

public final class SettingsSummary implements Serializable {
    // the client a multi-client stock import stamps on the row (ViewItemsActivity.importStockData)
    public String clientCode = "";
    public String clientName = "";
    public String name;
    public String value;
    public String label;
    public String owner;
    public String group;
    public String note;

    /**
     * Covers the six fields without initializers; clientCode and clientName already hold "" when
     * this body runs.
     */
    public SettingsSummary() {
        String empty = "";
        this.name = empty;
        this.value = empty;
        this.label = empty;
        this.owner = empty;
        this.group = empty;
        this.note = empty;
    }
}
