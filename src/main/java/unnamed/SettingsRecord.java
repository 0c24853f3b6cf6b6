/*
 * Serializable record of twelve String fields, two doubles and an int.
 */
package unnamed;

import java.io.Serializable;

public final class SettingsRecord implements Serializable {
    // the client a multi-client stock import stamps on the row (ViewItemsActivity.importStockData)
    public String clientCode = "";
    /**
     * clientCode and clientName get "" from their initializers, which run before the constructor
     * body.
     */
    public String clientName = "";
    public String name;
    public String code;
    public String title;
    public String label;
    public String value;
    public String group;
    public String owner;
    public String note;
    public String extra;
    public String region;
    public double limit;
    public double ratio;
    public int count;

    /**
     * Sets the other ten String fields to "" and the numbers to zero, so no String field starts
     * null; count receives 0 through a cast from 0.0.
     */
    public SettingsRecord() {
        String empty = "";
        this.name = empty;
        this.value = empty;
        this.label = empty;
        this.owner = empty;
        this.group = empty;
        this.note = empty;
        this.region = empty;
        this.extra = empty;
        double zero = 0;
        this.ratio = zero;
        this.limit = zero;
        this.count = ((int)zero);
        this.title = empty;
        this.code = empty;
    }
}
