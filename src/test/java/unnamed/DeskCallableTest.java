/*
 * Runs a DeskCallable built from the byte 5 against a client whose country code is null, and
 * checks that AppGlobals.countryCode keeps the value it had. Teardown empties the global again so
 * the next test starts without it.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DeskCallableTest {

  @Before
  public void startAfresh() {
    FreshApp.reset();
  }

  @After
  public void clearTheCountryCode() {
    AppGlobals.countryCode = "";
  }

  @Test
  public void aFailedPayloadKeepsTheCountryCode() {
    SiteInfo client = new SiteInfo();
    client.code = "SHOP1";
    client.countryCode = null;
    AppGlobals.client = client;
    AppGlobals.countryCode = "Y";

    new DeskCallable((byte) 5).call();

    assertEquals("Y", AppGlobals.countryCode);
  }
}
