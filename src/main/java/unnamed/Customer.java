/*
 * Holds one customer address row as public, mutable fields and carries no logic of its own. Every
 * String field starts as the empty string rather than null, so callers can call string methods on
 * an unset field. The two double fields start at zero. The class is Serializable, so a whole
 * record can go through Java serialization.
 */
package unnamed;

import java.io.Serializable;

/**
 * A customer address record (DEBMstAddresses).
 */
public class Customer implements Serializable {

    public String account = "";
    public String address1 = "";
    public String address2 = "";
    public String address3 = "";
    public String address4 = "";
    public String address5 = "";
    public String billingAddr = "";
    public String branch = "";
    public String cell = "";
    public String cellphone = "";
    public String city = "";
    public String cityCode = "";
    public String company = "";
    public String companyName = "";
    public String description = "";
    /**
     * Stays 0 until a caller sets it; nothing in this class computes it.
     */
    public double distance;
    public String dtoDate = "";
    public String dtoMacId = "";
    public String dtoTime = "";
    public String dtoUser = "";
    public String firstName = "";
    /**
     * Latitude and longitude are kept as text, so any numeric use has to parse them first.
     */
    public String latitude = "";
    public String longitude = "";
    public String name = "";
    public String postalCode = "";
    public String postCode = "";
    public String regNo = "";
    public String shippingAddr = "";
    public String surname = "";
    public String telephone = "";
    public double travelDistance;
    public String vatNumber = "";
}
