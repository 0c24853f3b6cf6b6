/*
 * Holds one combo header record as plain public fields: each String starts empty rather than null
 * and each number at zero, and being Serializable it can travel in an Intent extra.
 */
package unnamed;

import java.io.Serializable;

/**
 * A combo (meal deal) header of a branch.
 */
public class ComboHeader implements Serializable {

    public String beesInd = "";
    public String branch = "";
    public String branchCode = "";
    public String clientCode = "";
    public String clientName = "";
    public String co = "";
    public String code = "";
    public String comboCode = "";
    public String comboNo = "";
    public String company = "";
    public String companyCode = "";
    /**
     * Cost, default sell and sell each come as an Excl and Incl pair; nothing here keeps a pair
     * consistent, so whoever sets one sets its partner.
     */
    public double costExcl;
    public double costIncl;
    public String costOverride = "";
    public double defSellExcl;
    public double defSellIncl;
    public String description = "";
    public String dtoDate = "";
    public String dtoMacId = "";
    public String dtoTime = "";
    public String dtoUser = "";
    public String fromDate = "";
    public long maxCust;
    public String promoColour = "";
    public double sellExcl;
    public double sellIncl;
    public String status = "";
    public String toDate = "";
}
