/*
 * Describes one user group as a Serializable record with public fields. Its identity is the pair
 * of company and group code. equals and hashCode read only that pair, so two groups that differ in
 * description, limits or tender rights still compare equal and collapse to one entry in a set or
 * map key.
 */
package unnamed;

import java.io.Serializable;

/**
 * A user group of a company (SYSUserGroups): its code, description and tender rights.
 */
public class UserGroup implements Serializable {

    public String allowCash = "";
    public String allowCheques = "";
    public String allowCreditCards = "";
    public String allowTenderType1 = "";
    public String allowTenderType2 = "";
    public String allowTenderType3 = "";
    public String allowTenderType4 = "";
    public String allowTransfers = "";
    public String allowViewCost = "";
    public String allowViewProfit = "";
    public String allowVouchers = "";
    public String code = "";
    public String company = "";
    public String groupDesc = "";
    public String H = "";
    public String L = "";
    public double limitCash;
    public double limitCheques;
    public double limitCreditCards;
    public double limitTenderType1;
    public double limitTenderType2;
    public double limitTenderType3;
    public double limitTenderType4;
    public double limitTransfers;
    public double limitVouchers;
    public String profitCalcCost = "";
    public String tenderForm1 = "";
    public String tenderForm2 = "";
    public String tenderForm3 = "";
    public String tenderForm4 = "";
    public String tenderType1 = "";
    public String tenderType2 = "";
    public String tenderType3 = "";
    public String tenderType4 = "";

    /**
     * Leaves company and code as "", so every group made this way equals every other until both
     * fields are set.
     */
    public UserGroup() {
    }

    public UserGroup(String company, String groupCode) {
        this.company = company;
        this.code = groupCode;
    }

    /**
     * Chains to the two-argument constructor for company and code, then adds the description.
     */
    public UserGroup(String company, String groupCode, String groupDesc) {
        this(company, groupCode);
        this.groupDesc = groupDesc;
    }

    @Override
    public boolean equals(Object other) {
        // instanceof is false for null, so equals(null) answers false.
        if (!(other instanceof UserGroup)) return false;
        UserGroup group = (UserGroup) other;
        // company and code must not be null here, or equals throws.
        return company.equals(group.company) && code.equals(group.code);
    }

    @Override
    public int hashCode() {
        // The "|" keeps ("AB","C") and ("A","BC") from hashing as the same string, and it uses the
        // same fields as equals so equal groups hash alike.
        return (company + "|" + code).hashCode();
    }
}
