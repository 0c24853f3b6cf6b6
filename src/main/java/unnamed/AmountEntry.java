/*
 * Serializable label and amount pair; label starts null and amount at zero.
 */
package unnamed;

import java.io.Serializable;

public final class AmountEntry implements Serializable {
    public String label;
    public double amount;
}
