/*
 * Opens MainActivity over one stored job and sends it broadcasts: a server refresh, job triggers
 * from another user and from the signed-in user, and network status. Setup waits until the list
 * shows exactly the stored job, so each test starts from a known list. descriptions renders the
 * adapter's items as their subjects in display order. List changes are awaited by polling, while
 * the logo and self-trigger cases just drain the main looper to deliver the broadcasts.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.solrinix.genservicedesk.DeskFixture;
import com.solrinix.genservicedesk.MainActivity;
import com.solrinix.genservicedesk.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The job list's receivers (MainActivity registers them): the server's refresh, the MQTT
 * service's job triggers and the network check's status reach the open list.
 */
@RunWith(RobolectricTestRunner.class)
public class DeskBroadcastReceiverTest {

  private Context context;
  private MainActivity main;

  @Before
  public void startAfresh() {
    FreshApp.reset();
    context = RuntimeEnvironment.getApplication();
    DeskFixture.signIn(context);
    HubDatabase.getInstance(context).updateSysParamValue(70, "Y");
    // The parameter row was changed in the database, so the cached map is reloaded for the screen
    // to see it.
    AppGlobals.settingsMap = HubDatabase.getInstance(context).loadSysParams();
    DeskFixture.storeJob(context, 101, DeskFixture.TECH, "1", "Broken till");
    main = Robolectric.buildActivity(MainActivity.class).setup().get();
    assertTrue(DeskFixture.waitUntil(() -> main.jobAdapter != null && descriptions().equals("[Broken till]")));
  }

  private String descriptions() {
    List<String> shown = new ArrayList<>();
    for (Object job : (List<?>) main.jobAdapter.items) {
      shown.add(((Job) job).subject);
    }
    return shown.toString();
  }

  /**
   * The action is the package name plus .mqtt_trigger, limited to this package. It names job 101
   * and the sender's user code.
   */
  private Intent jobTrigger(String sender) {
    return new Intent(context.getPackageName() + ".mqtt_trigger").setPackage(context.getPackageName())
        .putExtra("ACTION", "SVMJOB").putExtra("PARAM1", "101").putExtra("SENDER_USERCODE", sender);
  }

  @Test
  public void theServersRefreshAndAColleaguesJobTriggerUpdateTheList() {
    DeskFixture.storeJob(context, 102, DeskFixture.TECH, "2", "Printer jams");
    context.sendBroadcast(new Intent("server_trigger").putExtra("DTO", "06:50").putExtra("REFRESH", true));
    // Once the refresh is handled, the new job 102 must appear first, ahead of 101.
    assertTrue(descriptions(), DeskFixture.waitUntil(() -> descriptions().equals("[Printer jams, Broken till]")));

    DeskFixture.storeJob(context, 101, DeskFixture.TECH, "1", "Broken till, drawer stuck");
    context.sendBroadcast(jobTrigger("ANNA"));
    // contains rather than equals: only the edited subject of job 101 is checked.
    assertTrue(descriptions(), DeskFixture.waitUntil(() -> descriptions().contains("Broken till, drawer stuck")));
  }

  @Test
  public void aTriggerTheUserSentHimselfLeavesTheListAsItIs() {
    DeskFixture.storeJob(context, 101, DeskFixture.TECH, "1", "Changed by me");
    context.sendBroadcast(jobTrigger(DeskFixture.TECH));
    // Draining the looper delivers the broadcast. The list must still show the old subject even
    // though the database changed.
    shadowOf(Looper.getMainLooper()).idle();

    assertEquals("[Broken till]", descriptions());
  }

  @Test
  public void theNetworkStatusShowsOnTheLogo() {
    // connected false alone is sent for the error logo. The ok logo is sent with both connected
    // and server_reachable true.
    context.sendBroadcast(new Intent("network_status").putExtra("connected", false));
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(R.drawable.cloud_error_32, shadowOf(main.logoImage.getDrawable()).getCreatedFromResId());

    context.sendBroadcast(new Intent("network_status").putExtra("connected", true).putExtra("server_reachable", true));
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(R.drawable.cloud_ok_32, shadowOf(main.logoImage.getDrawable()).getCreatedFromResId());
  }
}
