package unnamed;

/**
 * One code of a code list (its codeType: job types SVMTYP, job statuses SVMSTS, price codes SYSPRC, ...; a row of SysCodeMaster).
 */
public final class CodeMaster {
    public String company = "";
    // The row id (RECID) the change log names (ActionTask kind 5).
    public long recId;
    public String codeType = "";
    public String code = "";
    public String description = "";
    public String userFld1 = "";
    public String userFld2 = "";
    public String userFld3 = "";
    public String userFld4 = "";
    public String txTp = "";
    public String systemField = "";
    public String glSubAccNo = "";
    public String glAccNo = "";

    public CodeMaster() {
    }

    /** A code of a list (MapActivity's default price code, TillStatsActivity's "ALL" entry). */
    public CodeMaster(String company, String codeType, String code) {
        this.company = company;
        this.codeType = codeType;
        this.code = code;
    }
}
