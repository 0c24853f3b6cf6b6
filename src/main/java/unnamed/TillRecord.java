/*
 * Mutable serializable record of a till entry; every String field starts non-null and payload as a
 * zero-length array, so none is null until reassigned, while all numeric fields start at zero.
 */
package unnamed;

import java.io.Serializable;

public final class TillRecord implements Serializable {
    public String customerEmail = "";
    public String note = "";
    public String name = "";

    public String reference = "";
    public long startTime;
    public long endTime;

    public String code = "";
    public String description = "";

    public int quantity = 0;
    public long amount = 0;

    public String customerName = "";
    public long sequence = 0;

    public String customerPhone = "";
    public long lastModified;
    public byte[] payload = new byte[0];

    public int type;
    /** Fields that JsonMapper/RecordParsers fill from the server rows and JsonRecords sends back. */
    public String dtoDate = "";
    public String dtoTime = "";
    public String dtoUser = "";
    public String dtoMacId = "";
    public int lineNumber;
    public long serverRecId;
}
