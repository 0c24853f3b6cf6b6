/*
 * Checks that two CustomerRecord2 objects with no customer number are equal and hash alike, and
 * that setting the number makes one differ, so equals and hashCode cope with an unset number.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;

public class CustomerRecord2Test {

  @Test
  public void recordsWithoutACustomerNumberHashAndCompare() {
    CustomerRecord2 first = new CustomerRecord2();
    CustomerRecord2 second = new CustomerRecord2();
    CustomerRecord2 numbered = new CustomerRecord2();
    numbered.customerNumber = "C100";

    assertEquals(first, second);
    assertEquals(first.hashCode(), second.hashCode());
    assertNotEquals(first, numbered);
  }
}
