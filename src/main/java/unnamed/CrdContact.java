package unnamed;

import java.io.Serializable;

/**
 * A contact person of a supplier account (CRDContacts).
 */
public class CrdContact implements Serializable {

    public String account = "";
    public String accountCode = "";
    public String accountType = "";
    public String branch = "";
    public String branchCode = "";
    public String c = "";
    public String cellPhone = "";
    public String company = "";
    public String companyCode = "";
    public String contactName = "";
    public String contactType = "";
    public String designation = "";
    public String dtoDate = "";
    public String dtoMacId = "";
    public String dtoTime = "";
    public String dtoUser = "";
    public String email = "";
    public String fax = "";
    public String H = "";
    public String L = "";
    public String label = "";
    public String M = "";
    public String phone = "";
    public String Q = "";
    public String r0 = "";
    public int recId;
    public String region = "";
    public String s0 = "";
    public String street = "";
    public String suburb = "";
    public String t0 = "";
    public String telephone = "";
    public String u0 = "";
    public String v0 = "";
    public String w0 = "";
    public String X = "";
    public String Y = "";
    public String Z = "";
}
