package unnamed;

import java.io.Serializable;

/**
 * A branch of a company (BRANCH table; RecordParsers and HubDatabase fill it).
 */
public class Branch implements Serializable {

    public String address1 = "";
    public String address2 = "";
    public String address3 = "";
    public String address4 = "";
    public String bankAccountName = "";
    public String bankAccountNo = "";
    public String bankBranchCode = "";
    public String bankBranchName = "";
    public String bankName = "";
    public String braccname = "";
    public String braccno = "";
    public String branch = "";
    public String branchType = "";
    public String brbankname = "";
    public String brbranchcode = "";
    public String brbranchname = "";
    public String brbusaddress1 = "";
    public String brbusaddress2 = "";
    public String brbusaddress3 = "";
    public String brbusaddress4 = "";
    public String bremail = "";
    public String brfax = "";
    public String brname = "";
    public String brregno = "";
    public String brtel = "";
    public String brvatno = "";
    public String brwebsite = "";
    public String category = "";
    public String code = "";
    public String company = "";
    public String companyCode = "";
    public String email = "";
    public String fax = "";
    public String genchatco = "";
    public String genChatCode = "";
    public String latitude = "";
    public String longitude = "";
    public String name = "";
    public String phone = "";
    public String regNo = "";
    public String shortName = "";
    public String vatNo = "";
    public String website = "";
}
