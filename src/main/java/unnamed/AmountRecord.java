/*
 * Serializable holder for a named, coded amount with its tax and discount.
 */
package unnamed;

import java.io.Serializable;

public final class AmountRecord implements Serializable {
    public String name = "";
    public String code = "";
    public double amount = 0.0d;
    public double tax = 0.0d;
    public double discount = 0.0d;
}
