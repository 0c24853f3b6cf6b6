/*
 * Plain mutable holder with no behaviour: every text field starts empty rather than null and every
 * number starts at zero. Nothing here computes or checks the stock, count and adjustment values,
 * so they stay whatever the reader sets.
 */
package unnamed;

/** One row of a stock-take batch header (STKTakeHead); DocumentDb reads and writes it. */
public final class StkTakeHead {
    public String company = "";
    public String branch = "";
    public int batchNo;
    public String batchDate = "";
    public String details = "";
    public String status = "";
    public int ap;
    public String warehouse = "";
    public String extractMethod = "";
    public int itemCount;
    public double stockValue;
    public double countValue;
    public double adjustValue;
    public int adjustNo;
    public String dtoDate = "";
    public String dtoTime = "";
    public String dtoUser = "";
    public String dtoMacId = "";
    public String countMethod = "";
    public String refreshOh = "";
    public String extractSelection = "";
    public String applyProgress = "";
}
