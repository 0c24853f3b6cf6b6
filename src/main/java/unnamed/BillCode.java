package unnamed;

import java.io.Serializable;

/**
 * A technician bill code (SVMTechBillCodes): stock code, description, SLA line of business and rate.
 */
public class BillCode implements Serializable {

    public int amount;
    public String code = "";
    public String description = "";
    public String deviceSerial = "";
    public String email = "";
    public String notes = "";
    public String phone = "";
    public String price = "";
    public String reference = "";
    public String stockCode = "";
    public String total = "";
}
