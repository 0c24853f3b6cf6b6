package unnamed;

/**
 * One access right of a user or of a user group in a module (a row of SysUserAccess): accessNo and
 * its options ("Y", "N" or the allowed choices).
 */
public final class AccessRight {
    public String co = "";
    public String branch = "";
    public String modCode = "";
    public String userCode = "";
    public String userGroup = "";
    public String accessName = "";
    public int accessNo;
    public String options = "";
}
