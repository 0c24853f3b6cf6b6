package unnamed;

import java.io.Serializable;

/**
 * An app or system parameter (SYSParams row): number, name, value and how it is edited.
 */
public class AppParam implements Serializable {

    public String branch = "";
    public String company = "";
    public String description = "";
    public String fieldDetails = "";
    public String fieldType = "";
    public String id = "";
    public String isSystem = "";
    public String locked = "";
    public String name = "";
    public String noLog = "";
    public int num;
    public String optionList = "";
    public String options = "";
    public String system = "";
    public String value = "";

    public String appId = "";
    public String branchCode = "";
    public String co = "";
    public String companyCode = "";
    public String mod = "";
    public String modCode = "";
    public String module = "";
    public String moduleCode = "";
    public String number = "";
    public String paramName = "";
    public int paramNo;
    public String paramValue = "";
    public String userCode = "";
    public String userGroup = "";
    public String valueList = "";
    public String valueSource = "";
    public String valueType = "";

    public String flag = "";
    public String inputType = "";
    public String optionType = "";
    public String paramCode = "";
    public String paramId = "";
    public String runSql = "";
    public String sqlString = "";
    public String type = "";
}
