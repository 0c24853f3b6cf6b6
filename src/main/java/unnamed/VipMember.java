/*
 * Holds one loyalty member as plain public fields with no methods; because it is Serializable it
 * can be passed whole in an Intent extra or a Bundle.
 */
package unnamed;

import java.io.Serializable;

/**
 * A loyalty (VIP) member.
 */
public class VipMember implements Serializable {

    /**
     * Every text field starts as an empty string rather than null, so a fresh member reads as
     * blank strings, not nulls.
     */
    public String address1 = "";
    public String address2 = "";
    public String address3 = "";
    public String address4 = "";
    public String area = "";
    public String birthDate = "";
    public String branchCode = "";
    public String cellNo = "";
    public String company = "";
    public String dateJoined = "";
    public String debAccount = "";
    public String dtoDate = "";
    public String dtoMacId = "";
    public String dtoTime = "";
    public String dtoUser = "";
    public String email = "";
    public String gender = "";
    public String idNo = "";
    /**
     * memberId and recId are the only numeric fields, and both stay zero until assigned.
     */
    public int memberId;
    public String memberPassword = "";
    public String name = "";
    public String postCode = "";
    public int recId;
    public String sourceBranch = "";
    public String status = "";
    public String suburb = "";
    public String telephone = "";
    public String title = "";
    public String vendorCardNo = "";
    public String vipCardNo = "";
    public String vipCatCode = "";
    public String vipGradeCode = "";
    public String vipPackCode = "";
}
