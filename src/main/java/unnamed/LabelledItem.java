/*
 * Carries till and tender settings between screens as one Serializable object, which lets it be
 * put into an Intent or Bundle extra. It has no behaviour of its own.
 */
package unnamed;

import java.io.Serializable;

/**
 * A till pick-up / tender settings record handed between the till screens.
 */
public class LabelledItem implements Serializable {

    /**
     * String fields start as "", so a reader sees an empty value rather than null until one is
     * assigned.
     */
    public String allowCash = "";
    public String allowCreditCard = "";
    public String allowSelect = "";
    public String allowTender1 = "";
    public String allowTender2 = "";
    public String allowTender3 = "";
    public String allowTender4 = "";
    public String allowVoucher = "";
    public String branch = "";
    public String code = "";
    public String company = "";
    public String description = "";
    public String editTenderTypes = "";
    /**
     * Numeric fields start at zero (0.0 for fee) when they are never set.
     */
    public double fee;
    public String H = "";
    public String importStock = "";
    public String L = "";
    public String label = "";
    public int limit;
    public int lineNo;
    public int maxCreditors;
    public int maxDebtors;
    public int maxStock;
    public int maxUsers;
    public String opt1 = "";
    public String opt10 = "";
    public String opt11 = "";
    public String opt2 = "";
    public String opt3 = "";
    public String opt4 = "";
    public String opt5 = "";
    public String opt6 = "";
    public String opt7 = "";
    public String opt8 = "";
    public String opt9 = "";
    public String ownerUsergroup = "";
    public String tender1Id = "";
    public String tender2Id = "";
    public String tender3Id = "";
    public String tender4Id = "";
    public String text = "";
}
