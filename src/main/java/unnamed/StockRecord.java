package unnamed;

import java.io.Serializable;

/**
 * A stock item's card in CardListAdapter2 (kinds other than 0): its heading, manufacturer,
 * category and details, the branch and whether it is paid (an empty status reads as paid).
 */
public class StockRecord implements Serializable {
    public String heading = "";
    public String subheading = "";
    public String manufacturer = "";
    public String category = "";
    public String itemDetails = "";
    public String branch = "";
    public String branchDetails = "";
    public String paymentStatus = "";
}
