package unnamed;

import java.io.Serializable;

/**
 * A stock department of a company.
 */
public class Department implements Serializable {

    public String clientCode = "";
    public String co = "";
    public String code = "";
    public String company = "";
    public double defaultGp;
    public String defGp = "";
    public String deptCode = "";
    public String description = "";
    public String glSubAccNo = "";
    public String priceRounding = "";
}
