/*
 * Writes a signed-in user into the app's shared preferences file, named after the app_name string,
 * and checks that a new AppPreferences reads it into its fields. The plain Application in the
 * config means the manifest's application class is not used for this test.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;

import com.solrinix.genservicedesk.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppPreferencesTest {

  @Before
  public void startAfresh() {
    FreshApp.reset();
  }

  @Test
  public void readsTheSignedInUserAsTheAppStoresIt() {
    Context context = RuntimeEnvironment.getApplication();
    context.getSharedPreferences(context.getString(R.string.app_name), Context.MODE_PRIVATE).edit()
        .putString("USERCODE", "TECH01").putString("USERID", "7").putString("BRANCH", "north").apply();

    AppPreferences preferences = new AppPreferences(context);

    assertEquals("TECH01", preferences.userCode);
    assertEquals("7", preferences.userId);
    // The branch was stored in lower case; the test expects it read back upper-cased.
    assertEquals("NORTH", preferences.branch);
  }
}
