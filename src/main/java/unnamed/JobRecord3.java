/*
 * Holds one job or stock-count batch row as public mutable fields. Every String field starts as an
 * empty string and every number as zero, so none starts null. clone makes a field-by-field copy
 * through Object.clone.
 */
package unnamed;

import java.io.Serializable;

public final class JobRecord3 implements Serializable, Cloneable {
    public String code = "";
    public String title = "";
    public int id = 0;
    public String note = "";
    public String status = "";
    public String category = "";
    public int attempts = 0;
    public String owner = "";
    public String reference = "";
    public int retries = 0;
    public double latitude = 0.0;
    public double longitude = 0.0;
    public double accuracy = 0.0;
    public int sequence = 0;
    public String location = "";
    public String createdAt = "";
    public String updatedAt = "";
    public String startedAt = "";
    public String finishedAt = "";
    public String errorText = "";
    public String source = "";
    public String destination = "";

    @Override
    public final Object clone() {
        try {
            // Every field is a primitive or an immutable String, so the shallow copy shares
            // nothing that can change underneath it.
            return super.clone();
        } catch (CloneNotSupportedException e) {
            // The class implements Cloneable, so this branch is not normally reached; null is
            // returned if the helper returns.
            ApkUpdateErrorConsumer.preventInstantiation();
            return null;
        }
    }
    /** Fields that JsonMapper/RecordParsers fill from the server rows and JsonRecords sends back. */
    public String company = "";
    public String branch = "";
    /**
     * Unlike its neighbours, batchno has no initialiser and starts at the int default of 0.
     */
    public int batchno;
    public String batchdate = "";
    public String details = "";
    public String ap = "";
    public String wh = "";
    public String extractmthd = "";
    public String itemcount = "";
    public String stockvalue = "";
    public String countvalue = "";
    public String adjustvalue = "";
    public String adjustno = "";
    public String dtodate = "";
    public String dtotime = "";
    public String dtouser = "";
    public String dtomacid = "";
    public String countmthd = "";
    public String refreshoh = "";
    public String extractselection = "";
    public String applyprogress = "";
}
