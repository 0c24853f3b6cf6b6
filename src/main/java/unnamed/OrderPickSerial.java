package unnamed;

/** One row of a serial number picked on a pick slip (ORDPickSlipSerials); DocumentDb reads and writes it. */
public final class OrderPickSerial {
    public String company = "";
    public String branch = "";
    public String txtp = "";
    public String docno = "";
    public String pickslipno = "";
    public String stockcode = "";
    public String linkcode = "";
    public String account = "";
    public String serialno = "";
}
