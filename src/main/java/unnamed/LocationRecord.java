package unnamed;

import java.io.Serializable;

public final class LocationRecord implements Serializable, Cloneable {
    public String id;
    public String name;
    public String address;
    public String city;
    public String postalCode;
    public String province;
    public String country;
    public String phone;
    public String email;
    public String website;
    public String remarks;
    public double latitude;
    public double longitude;
    public double altitude;
    public double speed;
    public double heading;
    public int status;
    public double startLatitude;
    public double startLongitude;
    public double startAltitude;

    @Override
    public final Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            ApkUpdateErrorConsumer.preventInstantiation();
            return null;
        }
    }
}
