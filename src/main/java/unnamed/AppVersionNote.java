package unnamed;

/**
 * A "what's new" note of an app version (a row of AppVersionNotes); status "0" until shown, then
 * "9".
 */
public final class AppVersionNote {
    public long id;
    public String appId = "";
    public String version = "";
    public String status = "";
    public String notes = "";
    public String type = "";
    public int lineNo;
    public String sequence = "";
}
