/*
 * A plain serializable button row: strings start empty and numbers at zero, with buttonSeq and
 * splitCode held as ints and quantity as a double.
 */
package unnamed;

import java.io.Serializable;

/**
 * A quick-scan menu (button group) of a branch.
 */
public class QuickScanRecord implements Serializable {

    public String branch = "";
    public int buttonSeq;
    public String company = "";
    public String description1 = "";
    public String itemType = "";
    public String linkCode = "";
    public String menuCode = "";
    public String primaryCode = "";
    public double quantity;
    public String secondaryCode = "";
    public String shortName = "";
    public int splitCode;
    public String stockCode = "";

}
