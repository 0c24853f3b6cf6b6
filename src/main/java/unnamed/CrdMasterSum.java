package unnamed;

import java.io.Serializable;

/**
 * One row of a top-N summary: a creditor (CRDMaster) name and its total for the period
 * (AccountDao's summary query; ReportGenerator charts it).
 */
public final class CrdMasterSum implements Serializable {
    public String name = "";
    public double total;
}
