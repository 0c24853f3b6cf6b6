package unnamed;

import java.io.Serializable;

public final class SiteRecord implements Serializable {
    // the client a multi-client stock import stamps on the row (ViewItemsActivity.importStockData)
    public String clientCode = "";
    public String clientName = "";
    public double latitude;
    public String title;
    public String note;
    public String email;
    public String phone;
    public String name;
    public double longitude;
    public double accuracy;
    public double speed;
    public int code;
    public double heading;
}
