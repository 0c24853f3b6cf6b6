/*
 * Interns 100 names of one namespace, n0 to n99 with an empty prefix, then interns each again and
 * asserts that the interner hands back the very same QName instance every time.
 */
package unnamed;

import static org.junit.Assert.assertSame;

import javax.xml.namespace.QName;

import org.junit.Test;

public class QNameInternerTest {

  @Test
  public void namesAddedAcrossAGrowthStayInterned() {
    QNameInterner interner = new QNameInterner();
    QName[] names = new QName[100];
    for (int i = 0; i < names.length; i++) {
      names[i] = interner.intern("urn:a", "n" + i, "");
    }

    for (int i = 0; i < names.length; i++) {
      assertSame("n" + i, names[i], interner.intern("urn:a", "n" + i, ""));
    }
  }
}
