/*
 * Starts the job-lines screen once per test with the internet capability either on or off. It then
 * runs the network-check service that the screen asked for by hand and checks which cloud drawable
 * ends up on the screen's logo. Setup enables the check, signs in, points the app-store host at a
 * local server and stores job 101. Teardown puts the host back, so later tests see the value read
 * before setup changed it. The logo helper shuts the service's executor down before returning, so
 * its work cannot spill into another test.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import com.solrinix.genservicedesk.DeskFixture;
import com.solrinix.genservicedesk.R;
import com.solrinix.genservicedesk.view.TicketLinesActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import za.co.melsania.genesissystems.services.NetworkCheckService;

/**
 * The job screens' network receiver: with the network check on (setting 70), the screen starts
 * NetworkCheckService and shows what it reports on the screen's cloud logo.
 */
@RunWith(RobolectricTestRunner.class)
public class AppEventReceiverTest {

  private Context context;
  /**
   * Captured when the test instance is built, before startAfresh overwrites the global, so
   * restoreTheHost can put the earlier value back.
   */
  private final String appStoreHost = AppGlobals.appStoreVendorUrl;

  @Before
  public void startAfresh() {
    FreshApp.reset();
    context = RuntimeEnvironment.getApplication();
    HubDatabase.getInstance(context).updateSysParamValue(70, "Y");
    DeskFixture.signIn(context);
    AppGlobals.appStoreVendorUrl = "http://127.0.0.1:18085/";
    DeskFixture.storeJob(context, 101, DeskFixture.TECH, "1", "Broken till");
  }

  @After
  public void restoreTheHost() {
    AppGlobals.appStoreVendorUrl = appStoreHost;
  }

  private void internet(boolean on) {
    ConnectivityManager network = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    // A capabilities object starts with no capabilities. It gets NET_CAPABILITY_INTERNET only when
    // on is true, so the off case reports an active network that has no internet.
    NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
    if (on) {
      shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
    }
    shadowOf(network).setNetworkCapabilities(network.getActiveNetwork(), capabilities);
  }

  private int logoOf(boolean online) {
    internet(online);
    HubDatabase database = HubDatabase.getInstance(context);
    Intent intent = new Intent(context, TicketLinesActivity.class);
    intent.putExtra("JOB", database.findJobHeader(101, DeskFixture.CO, DeskFixture.BRANCH));
    intent.putExtra("TECH", database.getTechMaster2(DeskFixture.CO, DeskFixture.BRANCH, DeskFixture.TECH));
    intent.putExtra("TYPE", "FILTER");
    TicketLinesActivity screen = Robolectric.buildActivity(TicketLinesActivity.class, intent).setup().get();
    // Robolectric records started services instead of running them. The screen must have asked for
    // the network check, which is then created and started by hand below.
    Intent check = shadowOf(screen).getNextStartedService();
    assertEquals(NetworkCheckService.class.getName(), check.getComponent().getClassName());
    NetworkCheckService service = Robolectric.buildService(NetworkCheckService.class, check).create().startCommand(0, 1).get();
    // The expected drawable follows the flag: true expects cloud_ok_32 and false expects
    // cloud_error_32.
    int wanted = online ? R.drawable.cloud_ok_32 : R.drawable.cloud_error_32;
    // The result reaches the screen asynchronously, so the test polls until the logo carries the
    // expected resource rather than reading it at once.
    DeskFixture.waitUntil(() -> screen.logoView.getDrawable() != null
        && shadowOf(screen.logoView.getDrawable()).getCreatedFromResId() == wanted);
    // The service's check ends within this test: its broadcast must not reach the next test's app.
    service.executor.shutdown();
    DeskFixture.waitUntil(service.executor::isTerminated);
    return shadowOf(screen.logoView.getDrawable()).getCreatedFromResId();
  }

  @Test
  public void onlineWithTheServerReachableTheLogoShowsTheCloudOk() {
    assertEquals(R.drawable.cloud_ok_32, logoOf(true));
  }

  @Test
  public void offlineTheLogoShowsTheCloudError() {
    assertEquals(R.drawable.cloud_error_32, logoOf(false));
  }
}
