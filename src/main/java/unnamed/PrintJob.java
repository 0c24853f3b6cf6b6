package unnamed;

/**
 * One document queued for a printer (a row of PrintJobs): where it goes (printerType, host and
 * port, Bluetooth address or serial baud rate), how (copies, paperSize, options) and what (data).
 * status is "0" while waiting, "ERROR" with errorMessage when printing failed.
 */
public final class PrintJob implements Cloneable {
    public long id;
    public String name = "";
    public String printerType = "";
    public String host = "";
    public String port = "";
    public String address = "";
    public String baudRate = "";
    public String copies = "";
    public String paperSize = "";
    public String options = "";
    public String data = "";
    public String status = "";
    public String errorMessage = "";
    public String vendorId = "";
    public String productId = "";
    /** When the job was queued (the row's DTO, yyyy-MM-dd HH:mm:ss). */
    public String time = "";

    /** A field-by-field copy (PrintJobs.executeWithClones hands copies to its background step). */
    @Override
    public PrintJob clone() {
        try {
            return (PrintJob) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
