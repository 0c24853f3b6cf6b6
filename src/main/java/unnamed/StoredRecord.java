/*
 * Serializable record of one row whose String fields all start as empty strings, so a fresh
 * instance has no null text and a timestamp of 0.
 */
package unnamed;

import java.io.Serializable;

public final class StoredRecord implements Serializable {

    public long timestamp;
    public String title;
    public String subtitle;
    public String description;
    public String category;
    public String note;
    public String key;

    /**
     * Sets the first six strings; company through dto get their empty defaults from field
     * initializers, which run before this body.
     */
    public StoredRecord() {
        this.title = "";
        this.subtitle = "";
        this.description = "";
        this.category = "";
        this.note = "";
        this.key = "";
    }
    /** Fields that JsonMapper/RecordParsers fill from the server rows and JsonRecords sends back. */
    public String company = "";
    public String branch = "";
    public String jobno = "";
    public String techcode = "";
    public String longitude = "";
    public String latitude = "";
    public String dto = "";
}
