/*
 * Compares a KeyPair whose second is null with one whose second is set; equals must answer false
 * rather than throw.
 */
package unnamed;

import static org.junit.Assert.assertFalse;

import org.junit.Test;

public class KeyPairTest {

  @Test
  public void aPairWithoutASecondComparesWithoutThrowing() {
    KeyPair unset = new KeyPair();
    unset.first = "CO1";
    KeyPair brand = new KeyPair();
    brand.first = "CO1";
    brand.second = "B1";

    assertFalse(unset.equals(brand));
  }
}
