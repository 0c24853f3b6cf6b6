/*
 * A serializable record of one supplier contact: name, type, designation, label, phones, fax,
 * email and region. It also holds company, branch and account keys, a record id and dto date,
 * time, user and machine fields.
 */
package unnamed;

import java.io.Serializable;

/**
 * A contact person of a supplier account (CRDContacts).
 */
public class CrdContact implements Serializable {

    public String account = "";
    public String accountType = "";
    public String branch = "";
    public String cellPhone = "";
    public String company = "";
    public String contactName = "";
    public String contactType = "";
    public String designation = "";
    public String dtoDate = "";
    public String dtoMacId = "";
    public String dtoTime = "";
    public String dtoUser = "";
    public String email = "";
    public String fax = "";
    public String label = "";
    public int recId;
    public String region = "";
    public String telephone = "";
}
