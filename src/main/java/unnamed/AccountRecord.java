package unnamed;

import java.io.Serializable;

/**
 * Has no equals or hashCode, so two records are equal only if they are the same object.
 */
public final class AccountRecord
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
    /** Fields that JsonMapper/RecordParsers fill from the server rows and JsonRecords sends back. */
    public String altcode = "";
}
