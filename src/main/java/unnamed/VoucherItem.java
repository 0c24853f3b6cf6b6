package unnamed;

import java.io.Serializable;

/**
 * One Blue Label voucher product (a row of BlueLabelVoucher): its product id, manufacturer,
 * category and face value, as CloudApi saves them and SelectBlueLabelVoucherActivity lists them.
 */
public final class VoucherItem implements Serializable {
    public int recId;
    public String stockId = "";
    public String manufacturer = "";
    public String categoryId = "";
    public String categoryDesc = "";
    public String name = "";
    public double value;
}
