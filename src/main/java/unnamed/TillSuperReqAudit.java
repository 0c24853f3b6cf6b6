/*
 * Holds one request row as serializable public fields, strings defaulting to empty and numbers to
 * zero. It pairs the original price, quantity and roll number with their new values, next to the
 * document line and stock code they apply to.
 */
package unnamed;

import java.io.Serializable;

/**
 * A supervisor request audit row of a till.
 */
public class TillSuperReqAudit implements Serializable {

    public String account = "";
    public String action = "";
    public String branch = "";
    public String company = "";
    public String description1 = "";
    public String description2 = "";
    public String docNo = "";
    public int lineNo;
    public String linkCode = "";
    public double newPrice;
    public double newqty;
    public int newRollNo;
    public double price;
    public double quantity;
    public int reqNo;
    public int rollNo;
    public String stockCode = "";
    public String tillNo = "";
    public String txtp = "";
}
