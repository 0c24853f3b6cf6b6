package unnamed;

import java.io.Serializable;

/**
 * An app or system parameter (SYSParams row): number (paramNo), name (description), value, module
 * (moduleCode) and how it is edited (fieldType, the choices in options, runSql).
 */
public class AppParam implements Serializable {

    public String branch = "";
    public String company = "";
    public String description = "";
    public String fieldType = "";
    public String id = "";
    public String isSystem = "";
    public String locked = "";
    public String noLog = "";
    public String options = "";
    public String value = "";

    public String moduleCode = "";
    public int paramNo;
    public String userCode = "";
    public String userGroup = "";
    public String valueSource = "";

    public String flag = "";
    public String paramCode = "";
    public String runSql = "";
    public String type = "";
}
