package unnamed;

import java.io.Serializable;

/**
 * A prepaid meter's card in CardListAdapter2 (kind 0): its heading, the account and customer it
 * belongs to, the branch and whether it is paid (an empty status reads as paid).
 */
public class MeterRecord implements Serializable {
    public String heading = "";
    public String subheading = "";
    public String accountNumber = "";
    public String customerName = "";
    public String customerAddress = "";
    public String addressDetails = "";
    public String branch = "";
    public String branchDetails = "";
    public String paymentStatus = "";
}
