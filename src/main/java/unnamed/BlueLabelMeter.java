package unnamed;

import java.io.Serializable;

/**
 * A Blue Label meter voucher kept on the device until the end-of-day run or the meters page has
 * cancelled it on the server (CloudApi.cancelVoucher(transactionId)); "Y" in reversed means it is
 * already reversed and is only removed locally.
 */
public class BlueLabelMeter implements Serializable {
    public int id;
    public int transactionId;
    public String reversed = "";
}
