/*
 * Mutable stock-item record whose strings all start as empty text and whose numbers start at zero,
 * so a fresh instance holds no null fields. The later group of fields carries stock-count data for
 * each line, such as first and second counted quantities, linked quantities, costexcl and
 * costincl, and the page, line and counter that recorded them.
 */
package unnamed;

import java.io.Serializable;

public final class ProductDetails implements Serializable, Cloneable {

    public String name = "";
    public String description = "";
    public int quantity = 0;
    public String code = "";
    public String unit = "";
    public String reference = "";
    public int sortOrder = 0;
    public double price = .0;
    public double weight = .0;
    public String notes = "";
    public int status = 0;
    public String color = "";
    public String size = "";
    public String brand = "";
    public String model = "";
    public String category = "";
    public String barcode = "";
    public double width = .0;
    public double height = .0;
    public double depth = .0;
    public double volume = .0;
    public int rank = 0;
    public String label = "";

    @Override
    public final Object clone() {
        try {
            return (ProductDetails) super.clone();
        } catch (CloneNotSupportedException e) {
            ApkUpdateErrorConsumer.preventInstantiation();
            return null;
        }
    }
    /** Fields that JsonMapper/RecordParsers fill from the server rows and JsonRecords sends back. */
    public String company = "";
    public String branch = "";
    public int batchno;
    public String stockcode = "";
    public String linkcode = "";
    public String stocktype = "";
    public int units;
    public double countqty;
    public double countlinkqty;
    public String pageno = "";
    public int lineno;
    public String countname = "";
    public String scannerfile = "";
    public String scannerdto = "";
    public String description1 = "";
    public String packsize = "";
    public double costexcl;
    public double costincl;
    public double secondcountqty;
    public double secondcountlinkqty;
    public int counterid;
    public String sizecode = "";
}
