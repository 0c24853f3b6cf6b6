/*
 * A plain record of one company's details: code, names, four address lines, phone, fax, email,
 * VAT, registration and group codes, all starting empty.
 */
package unnamed;

/**
 * A company of the profile (a row of SYSCompany).
 */
public final class Company {
    public String code = "";
    public String name = "";
    public String shortName = "";
    public String address1 = "";
    public String address2 = "";
    public String address3 = "";
    public String address4 = "";
    public String phone = "";
    public String fax = "";
    public String email = "";
    public String vatNo = "";
    public String regNo = "";
    public String groupCode = "";
}
