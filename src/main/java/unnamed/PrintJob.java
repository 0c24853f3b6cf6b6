package unnamed;

/**
 * One document queued for a printer (a row of PrintJobs): where it goes (printerType, host and
 * port, Bluetooth address or serial baud rate), how (copies, paperSize, options) and what (data).
 * status is "0" while waiting, "ERROR" with errorMessage when printing failed.
 */
public final class PrintJob {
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
}
