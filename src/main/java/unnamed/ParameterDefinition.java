package unnamed;

import java.io.Serializable;

/**
 * Server record that JsonMapper/RecordParsers fill and JsonRecords sends back; fields as its callers use them.
 */
public class ParameterDefinition implements Serializable {
    public String parmType = "";
    public String dispSeq = "";
    public String modCode = "";
    public int parmNo;
    public String defaultValue = "";
    public String parmName = "";
    public String fieldType = "";
    public String runSql = "";
    public String sqlString = "";
    public String sqlClause = "";
    public String sqlOrderBy = "";
    public String sqlAltString = "";
}
