package unnamed;

import java.io.Serializable;

/**
 * One row of a top-N summary: a VIP member (VIPMember) name and its total for the period
 * (AccountDao's summary query; ReportGenerator charts it).
 */
public final class VipMemberSum implements Serializable {
    public String name = "";
    public double total;
}
