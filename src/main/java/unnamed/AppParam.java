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
}
