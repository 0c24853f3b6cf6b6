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
    /** The cost-plus row's values as StockDatabase.cursorToCostPlus fills them (COSTPLUS, SELLPLUS, SELLMINUS, DISCOUNT, FORCEPRICE). */
    public double amount;
    public double minimum;
    public double maximum;
    public double average;
    public String label = "";
}
