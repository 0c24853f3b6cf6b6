package unnamed;

/**
 * One row of the checked-items store (temp.db, my_checked_items) that ApiService kind 9 keeps.
 * The field names are the ones ApiService reads and writes: kind is _stockcode, active _linkcode,
 * primary _SplitCode, secondary COLUMN_ACCOUNT, tertiary COLUMN_TXTP, name COLUMN_NAME and docNo
 * COLUMN_DOCNO.
 */
public final class CostRequest {
    public String kind = "";
    public String active = "";
    public String primary = "";
    public String secondary = "";
    public String tertiary = "";
    public String name = "";
    public String docNo = "";
}
