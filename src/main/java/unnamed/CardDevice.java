package unnamed;

/**
 * A card payment terminal of a branch (a row of SysCardDevices).
 */
public final class CardDevice {
    public long recId;
    public String company = "";
    public String branch = "";
    public String deviceId = "";
    public String bankName = "";
    public String deviceType = "";
    public String referenceId = "";
    public String defaultMacId = "";
    public String defaultTill = "";
    public String hostAddress = "";
    public String uniqueId = "";
    public String serialNo = "";
    public String issuer = "";
    public String status = "";
    public String description = "";
    /** The setup's sign-in that CompanyImportTask gives each imported Shop2Shop terminal. */
    public String userName = "";
    public String password = "";
}
