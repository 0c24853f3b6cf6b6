package unnamed;

import java.io.Serializable;

/**
 * Plain serializable holder; nothing here links total to quantity and rate.
 */
public final class MeasurementRecord implements Serializable {
    public double quantity;
    public double rate;
    public double total;
    public String unit;
    public double value;
}
