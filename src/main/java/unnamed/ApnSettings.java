/*
 * A serializable record of public fields that mixes APN parameters, location and signal
 * measurements, scoring values and order data read from server rows. Identity is defined only by
 * networkId, name and port, and equals and hashCode agree on those three. Every other field can
 * change without affecting equality or a hash-based lookup.
 */
package unnamed;

import java.io.Serializable;
import java.util.Objects;

public final class ApnSettings implements Serializable
{
    /**
     * String fields default to "" and the int port to 0, so reads never find null unless a caller
     * assigns one.
     */
    public String networkId  = "";
    public String name   = "";
    public String apn        = "";
    public int port     = 0;
    public String proxy      = "";
    public String mmsProxy   = "";
    public String mmsPort    = "";
    public String mmsc       = "";
    public String user       = "";
    public String password   = "";
    public String server     = "";
    public String authType   = "";
    public String mcc        = "";
    public String mnc        = "";
    public String protocol   = "";
    public String roamingProtocol = "";
    public String mvnoType   = "";
    public String mvnoValue  = "";
    public String bearer     = "";
    public String carrierId  = "";
    public String type       = "";
    public String typeExtra  = "";

        /**
         * These descriptive strings are kept with the record but take no part in equality.
         */
        public String operator        = "";
        public String countryCode     = "";
        public String simOperator     = "";
        public String location        = "";
        public String extraA          = "";
        public String extraB          = "";
        public String extraC          = "";
        public String extraD          = "";
        public String extraE          = "";
        public String extraF          = "";
        public String extraG          = "";
        public String extraH          = "";
        public String extraI          = "";
        public String extraJ          = "";
        public String extraK          = "";
        public String extraL          = "";
        public String extraM          = "";
        public String extraN          = "";
        public String extraO          = "";
        public String extraP          = "";
        public String extraQ          = "";
        public String extraR          = "";
        /**
         * Numeric measurements all start at 0.0, so an unset value reads the same as a measured
         * zero.
         */
        public double latitude          = 0.0;
        public double longitude         = 0.0;
        public double altitude          = 0.0;
        public double accuracy          = 0.0;
        public double speed             = 0.0;
        public double bearing           = 0.0;
        public double rssi              = 0.0;
        public double signalDb          = 0.0;
        public double score             = 0.0;
        public double weight            = 0.0;
        public double ratio             = 0.0;
        public double minValue          = 0.0;
        public double maxValue          = 0.0;
        public double threshold         = 0.0;
        public double offset            = 0.0;
        public double scale             = 0.0;
        /**
         * Counters and flags default to 0 and are ignored by equals and hashCode.
         */
        public int flags           = 0;
        public int level           = 0;
        public int rank            = 0;
        public String tag               = "";
        public int count           = 0;
        public int index           = 0;

    @Override
    public final boolean equals(Object o)
    {
        // Identity check first, then an exact-class test, so subclasses never compare equal.
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ApnSettings a = (ApnSettings) o;
        return Objects.equals(networkId, a.networkId)
                && Objects.equals(name, a.name)
                && Integer.valueOf(port).equals(a.port);
    }

    @Override
    public final int hashCode()
    {
        // networkId is dereferenced directly, so hashCode throws NullPointerException when it is
        // null, although equals accepts null through Objects.equals; port is added last, shifting
        // the hash by its value.
        return HashCodes.combine(networkId.hashCode() * 31, 31, name) + port;
    }
    /** Fields that JsonMapper/RecordParsers fill from the server rows and JsonRecords sends back. */
    public String company = "";
    public String branch = "";
    public String reference = "";
    /**
     * orderNo has no initializer and starts at 0.
     */
    public int orderNo;
    public String orderDate = "";
    public String account = "";
    public String subAccount = "";
    public String deliveryDate = "";
}
