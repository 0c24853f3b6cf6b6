package unnamed;

import java.io.Serializable;

/**
 * A stock brand of a client.
 */
public class Brand implements Serializable {

    public String clientCode = "";
    public String code = "";
    public String brandId = "";
    public String brandName = "";
    public String company = "";
    public String parentId = "";
}
