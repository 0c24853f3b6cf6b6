package unnamed;

/**
 * The till a device is registered as in a branch (a row of TILLREG).
 */
public final class TillRegistration {
    public String company = "";
    public String branch = "";
    public String tillNo = "";
    public String tillMacId = "";
    public String portNo = "";
    public String attachScale = "";
}
