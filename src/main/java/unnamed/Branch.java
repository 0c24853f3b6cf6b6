/*
 * A serializable holder of a branch's text fields with no logic: each field starts empty and holds
 * only what the filling code puts in it.
 */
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
    public String braccname = "";
    public String braccno = "";
    public String branchType = "";
    public String brbankname = "";
    public String brbranchcode = "";
    public String brbranchname = "";
    public String brfax = "";
    public String brwebsite = "";
    public String category = "";
    public String code = "";
    public String companyCode = "";
    public String email = "";
    public String genChatCode = "";
    /**
     * The coordinates are kept as strings, so any numeric use must parse them first; they stay
     * empty until they are set.
     */
    public String latitude = "";
    public String longitude = "";
    public String name = "";
    public String phone = "";
    public String regNo = "";
    public String shortName = "";
    public String vatNo = "";
}
