package unnamed;

import java.util.Objects;

/**
 * A sales rep of a company branch (a row of the sales rep master, REPCODE/REPNAME).
 */
public final class SalesRep {
    public String company = "";
    public String branch = "";
    public String repCode = "";
    public String repName = "";
    public String salesCategory = "";
    public String earnComm = "";

    public SalesRep() {
    }

    public SalesRep(String company, String branch, String repCode, String repName) {
        this.company = company;
        this.branch = branch;
        this.repCode = repCode;
        this.repName = repName;
    }

    /**
     * Two reps are the same rep when company, branch and code match (spinner lists look reps up
     * with contains/indexOf).
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof SalesRep)) {
            return false;
        }
        SalesRep other = (SalesRep) o;
        return Objects.equals(company, other.company) && Objects.equals(branch, other.branch)
                && Objects.equals(repCode, other.repCode);
    }

    @Override
    public int hashCode() {
        return Objects.hash(company, branch, repCode);
    }
}
