package unnamed;

/**
 * A transaction type of a module (a row of SYSTXTP).
 */
public final class SysTxTp implements java.io.Serializable {
    public String modCode = "";
    public String txTp = "";
    public String txTpDesc = "";
    public String drCr = "";
    public String applyTax = "";
    public String allowDiscount = "";
    public String allowGl = "";
    public String txTpType = "";
}
