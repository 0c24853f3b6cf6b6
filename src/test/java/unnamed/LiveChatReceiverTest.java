/*
 * Points every chat address in AppGlobals at a local server, stores a unique chat ticket, and then
 * plays the support desk by posting to the server's chat endpoint. openTheChat builds
 * LiveChatActivity, takes the service it asked to start, and creates and starts GenChatService by
 * hand. After each test the service is destroyed and the addresses are restored. Tests poll the
 * screen's message list: messages posted before and after opening must each show once, and ending
 * the ticket must close the screen with a toast.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import com.solrinix.genservicedesk.DeskFixture;
import com.solrinix.genservicedesk.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import za.co.melsania.genesissystems.services.GenChatService;
import za.co.melsania.genesissystems.views.LiveChatActivity;

/**
 * The live chat screen's receiver: GenChatService polls the chat server (the stand-in on
 * 127.0.0.1:18085) and hands on what support writes, and the end of the chat.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveChatReceiverTest {

  private static final String SERVER = "http://127.0.0.1:18085/";
  private Context context;
  /**
   * The nanosecond time makes the ticket differ for each test instance, so messages left on the
   * server by earlier tests or runs are not read.
   */
  private final String ticket = "T3D" + System.nanoTime();
  private ServiceController<GenChatService> service;
  /**
   * Read when the test instance is built, before startAfresh overwrites them, so stop can restore
   * all four.
   */
  private final String[] hosts = {AppGlobals.chatUrl, AppGlobals.chatPollUrl, AppGlobals.messagingUrl, AppGlobals.chatServiceUrl};

  @Before
  public void startAfresh() throws Exception {
    FreshApp.reset();
    context = RuntimeEnvironment.getApplication();
    DeskFixture.signIn(context);
    AppGlobals.chatUrl = SERVER;
    AppGlobals.chatPollUrl = SERVER;
    AppGlobals.messagingUrl = SERVER;
    AppGlobals.chatServiceUrl = SERVER;
    context.getSharedPreferences(context.getString(R.string.app_name), Context.MODE_PRIVATE).edit()
        .putString("GENCHAT_TICKET", ticket).commit();
  }

  @After
  public void stop() {
    // service is still null when a test fails before opening the chat.
    if (service != null) {
      service.destroy();
    }
    AppGlobals.chatUrl = hosts[0];
    AppGlobals.chatPollUrl = hosts[1];
    AppGlobals.messagingUrl = hosts[2];
    AppGlobals.chatServiceUrl = hosts[3];
  }

  /** What the support desk does on the chat server. */
  private void support(String action, String from, String text) throws Exception {
    // from and msg are URL-encoded because they hold spaces and punctuation; the other values are
    // plain.
    String query = "action=" + action + "&ticket=" + ticket + "&code=AGENT1&co=" + DeskFixture.CO
        + "&from=" + URLEncoder.encode(from, "UTF-8") + "&msg=" + URLEncoder.encode(text, "UTF-8");
    HttpURLConnection post = (HttpURLConnection) new URL(SERVER + "API/V3/CHAT_PUT/?" + query).openConnection();
    post.setRequestMethod("POST");
    post.setDoOutput(true);
    // The body is an empty JSON object; the message travels in the query string.
    post.getOutputStream().write("{}".getBytes(StandardCharsets.UTF_8));
    // Reading the response code sends the request, and anything but 200 fails the test.
    assertEquals(200, post.getResponseCode());
    post.disconnect();
  }

  /** Opens the chat as its notification does and lets the chat service run as the system would. */
  private LiveChatActivity openTheChat() {
    LiveChatActivity screen = Robolectric.buildActivity(LiveChatActivity.class,
        new Intent(context, LiveChatActivity.class)).setup().get();
    Intent started = shadowOf(screen).getNextStartedService();
    service = Robolectric.buildService(GenChatService.class, started).create().startCommand(0, 1);
    return screen;
  }

  private static List<String> senders(LiveChatActivity screen) {
    List<String> shown = new ArrayList<>();
    if (screen.messageAdapter != null) {
      for (Object message : screen.messageAdapter.items) {
        // Each adapter item is a SortKey, and its nickname is the sender shown.
        shown.add(((SortKey) message).nickname);
      }
    }
    return shown;
  }

  @Test
  public void whatSupportWritesReachesTheOpenChatOnce() throws Exception {
    support("SEND", "Lee", "Hello, how can we help?");
    support("SEND", "Lee", "Is the till on?");
    LiveChatActivity screen = openTheChat();
    // Both messages posted before opening must arrive before the third is sent.
    assertTrue(DeskFixture.waitUntil(() -> senders(screen).size() == 2));

    support("SEND", "Mia", "I have restarted the server.");

    // The three names must appear in order: each message shows once, with the new one after the
    // earlier two.
    assertTrue(senders(screen).toString(), DeskFixture.waitUntil(() -> senders(screen).size() == 3));
    assertEquals("[Lee, Lee, Mia]", senders(screen).toString());
  }

  @Test
  public void whenSupportEndsTheChatTheScreenSaysSoAndCloses() throws Exception {
    support("SEND", "Lee", "Hello, how can we help?");
    LiveChatActivity screen = openTheChat();
    assertTrue(DeskFixture.waitUntil(() -> senders(screen).size() == 1));

    support("END_TICKET_ONLINE", "Lee", "");

    // END_TICKET_ONLINE with empty text is the desk ending the chat. The screen must finish and
    // show the toast.
    assertTrue(DeskFixture.waitUntil(screen::isFinishing));
    assertEquals("This chat has ended.", ShadowToast.getTextOfLatestToast());
  }
}
