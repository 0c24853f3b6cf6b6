package unnamed;

import java.io.Serializable;

public final class SiteRecord implements Serializable {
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
