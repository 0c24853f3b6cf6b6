/*
 * Robolectric tests for the web screen. Each test opens it with an intent, idles the main looper,
 * and then reads the address the WebView last loaded, the toolbar's visibility and the WebView's
 * settings. With a URL extra and VIEW_TOOLS false, the toolbar is hidden; without a URL, a typed
 * address is loaded when Enter is pressed.
 */
package za.co.melsania.genesissystems.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import com.solrinix.genservicedesk.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import unnamed.FreshApp;

/** The web screen opens the address it is given without its toolbar; without one it offers the address bar. */
@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

  @Before
  public void startAfresh() {
    FreshApp.reset();
  }

  private Context context;

  @Before
  public void signedIn() {
    context = RuntimeEnvironment.getApplication();
    context.getSharedPreferences(context.getString(R.string.app_name), Context.MODE_PRIVATE).edit()
        .putString("USERCODE", "TECH01").putString("USERID", "7").commit();
  }

  /**
   * Idling after setup lets work the screen posts during start-up, such as the first page load,
   * run before the assertions.
   */
  private WebActivity open(Intent intent) {
    WebActivity screen = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
    ShadowLooper.idleMainLooper();
    return screen;
  }

  @Test
  public void theStoreAddressOpensWithoutTheToolbar() {
    // As SettingsClickListener opens the store (dashboard entry 7).
    Intent intent = new Intent(context, WebActivity.class);
    intent.putExtra("URL", "http://127.0.0.1:18085/Store");
    // VIEW_TOOLS false is what is expected to hide the page toolbar.
    intent.putExtra("VIEW_TOOLS", false);

    WebActivity screen = open(intent);

    // shadowOf gives the WebView's Robolectric shadow, which records the last address passed to
    // it.
    assertEquals("http://127.0.0.1:18085/Store", shadowOf(screen.webView).getLastLoadedUrl());
    assertEquals(View.GONE, screen.findViewById(R.id.pageToolbar).getVisibility());
  }

  @Test
  public void withoutAnAddressTheAddressBarIsOfferedAndLoadsWhatIsTyped() {
    WebActivity screen = open(new Intent(context, WebActivity.class));

    assertEquals(View.VISIBLE, screen.findViewById(R.id.pageToolbar).getVisibility());
    screen.urlField.setText("http://127.0.0.1:18085/local");
    // A single ACTION_DOWN Enter key event is enough for the typed address to be loaded.
    screen.urlField.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
    assertEquals("http://127.0.0.1:18085/local", shadowOf(screen.webView).getLastLoadedUrl());
  }

  @Test
  public void theStorePageIsNotGivenTheDevicesFiles() {
    // The pages the app opens are all on its web servers; none of them reads local files.
    Intent intent = new Intent(context, WebActivity.class);
    intent.putExtra("URL", "http://127.0.0.1:18085/Store");
    intent.putExtra("VIEW_TOOLS", false);

    WebActivity screen = open(intent);

    // File access must be off in the WebView's settings for a page opened this way.
    assertFalse(screen.webView.getSettings().getAllowFileAccess());
  }
}
