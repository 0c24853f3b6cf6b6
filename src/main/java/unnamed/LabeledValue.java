/*
 * Serializable pair of a label and a number whose toString returns only the label.
 */
package unnamed;

import java.io.Serializable;

public final class LabeledValue  implements Serializable {

  public String label;
  
  public double value;

  @Override
  public String toString() {
    return this.label;
  }
}
