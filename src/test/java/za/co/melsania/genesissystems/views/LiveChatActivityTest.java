/*
 * Robolectric tests for LiveChatActivity, opened as from sign-in with the last caller's phone and
 * name saved in preferences. A new chat shows a registration dialog filled from those preferences,
 * which refuses a blank phone or name. startedChat signs in company L26, points the four chat host
 * globals at the local server and submits the dialog to get a ticket. The @After method hostsBack
 * restores the hosts, which are captured when each test instance is created, so later tests see
 * the original values. waitFor polls up to 200 times with 50 ms sleeps, idling the main looper
 * each pass.
 */
package za.co.melsania.genesissystems.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.widget.Button;

import com.google.android.material.textfield.TextInputEditText;
import com.solrinix.genservicedesk.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import unnamed.AppGlobals;
import unnamed.FreshApp;
import unnamed.HubDatabase;
import unnamed.SiteInfo;
import unnamed.SortKey;

/** Live chat: a new chat asks for the caller's details first, blank messages are refused, a typed one is answered back. */
@RunWith(RobolectricTestRunner.class)
public class LiveChatActivityTest {

  @Before
  public void startAfresh() {
    FreshApp.reset();
  }

  private Context context;

  @Before
  public void savedCaller() {
    context = RuntimeEnvironment.getApplication();
    // The details of the last chat, as the chat screen keeps them.
    context.getSharedPreferences(context.getString(R.string.app_name), Context.MODE_PRIVATE).edit()
        .putString("GENCHAT_LAST_CELL", "0821234567").putString("GENCHAT_LAST_NAME", "Anna").commit();
  }

  private LiveChatActivity openFromSignIn() {
    // As AuthClickListener opens it from the sign-in screen's chat button.
    LiveChatActivity screen = Robolectric.buildActivity(LiveChatActivity.class,
        new Intent(context, LiveChatActivity.class)).setup().get();
    ShadowLooper.idleMainLooper();
    return screen;
  }

  /**
   * Field initializers run before each test, so these hold the hosts as they were before
   * startedChat overwrote them.
   */
  private final String chatHost = AppGlobals.chatUrl;
  private final String messagingHost = AppGlobals.messagingUrl;
  private final String webhookHost = AppGlobals.chatWebhookUrl;
  private final String serviceHost = AppGlobals.chatServiceUrl;

  @After
  public void hostsBack() {
    AppGlobals.chatUrl = chatHost;
    AppGlobals.messagingUrl = messagingHost;
    AppGlobals.chatWebhookUrl = webhookHost;
    AppGlobals.chatServiceUrl = serviceHost;
  }

  private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
    for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
      Thread.sleep(50);
      ShadowLooper.idleMainLooper();
    }
    assertTrue(done.getAsBoolean());
  }

  /** A signed-in profile of company L26 (the chat's hosts are settings, pointed at the stand-in); its chat started. */
  private LiveChatActivity startedChat() throws Exception {
    SiteInfo profile = new SiteInfo();
    profile.code = context.getString(R.string.app_id);
    profile.countryCode = "C100";
    // L26 is the company that the answered message must carry in firstName.
    profile.street = "L26";
    profile.suburb = "001";
    profile.email = "http://";
    profile.phone = "127.0.0.1:18085/";
    HubDatabase.getInstance(context).saveAppProfile(profile);
    context.getSharedPreferences(context.getString(R.string.app_name), Context.MODE_PRIVATE).edit()
        .putString("APP_ID", profile.code).putString("USERCODE", "TECH01").putString("USERID", "7").commit();
    AppGlobals.initialize(context, profile.code, "SVM");
    // All four chat hosts are replaced together after AppGlobals.initialize, and hostsBack
    // restores each one.
    AppGlobals.chatUrl = AppGlobals.messagingUrl = AppGlobals.chatWebhookUrl = AppGlobals.chatServiceUrl = "http://127.0.0.1:18085/";
    LiveChatActivity screen = openFromSignIn();
    // Submitting the prefilled details starts the chat. The wait lasts until a ticket is set and
    // the message adapter exists.
    screen.registrationDialog.findViewById(R.id.button).performClick();
    waitFor(() -> !screen.chatSession.genchatTicket.isEmpty() && screen.messageAdapter != null);
    return screen;
  }

  @Test
  public void aTypedMessageIsSentAndTheChatAnswersItBack() throws Exception {
    LiveChatActivity screen = startedChat();

    screen.messageInput.setText("My till printer stopped printing");
    screen.sendButton.performClick();
    // The test waits until no adapter item has selected set, and only then reloads the chats.
    waitFor(() -> screen.messageAdapter.items.stream().noneMatch(m -> ((SortKey) m).selected));
    screen.loadChats(true);

    // The SortKey fields are read as the adapter fills them: homePhone against the message text,
    // lastName against the ticket and firstName against the company.
    waitFor(() -> screen.messageAdapter.items.stream().anyMatch(m -> "My till printer stopped printing".equals(((SortKey) m).homePhone)));
    SortKey answered = (SortKey) screen.messageAdapter.items.stream()
        .filter(m -> "My till printer stopped printing".equals(((SortKey) m).homePhone)).findFirst().get();
    assertEquals(screen.chatSession.genchatTicket, answered.lastName);
    assertEquals("L26", answered.firstName);
  }

  @Test
  public void endChatAnsweredYesEndsTheTicketOnTheServerAndStartsANewChat() throws Exception {
    LiveChatActivity screen = startedChat();
    String ticket = screen.chatSession.genchatTicket;

    screen.endChatButton.performClick();
    android.app.Dialog question = org.robolectric.shadows.ShadowDialog.getLatestDialog();
    question.findViewById(R.id.btnYes).performClick();
    // Ending the chat clears the local ticket, which signals that the Yes answer has been handled.
    waitFor(() -> screen.chatSession.genchatTicket.isEmpty());

    // Queries CHAT_HEADER on the server for the old ticket and expects its STATUS to be "C".
    java.net.URL query = new java.net.URL("http://127.0.0.1:18085/V2/LOCAL-GET/QUERY?sql="
        + java.net.URLEncoder.encode("SELECT STATUS FROM CHAT_HEADER WHERE TICKET='" + ticket + "'", "UTF-8"));
    try (java.io.InputStream in = query.openStream()) {
      String row = new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
      assertTrue(row, row.contains("\"STATUS\":\"C\""));
    }
    // the screen stays and asks for the details of a new chat
    assertTrue(screen.registrationDialog.isShowing());
  }

  @Test
  public void aNewChatAsksForTheDetailsAndRefusesAMissingPhoneOrName() {
    LiveChatActivity screen = openFromSignIn();

    // No ticket yet, so the header shows #NEW.
    assertEquals("Live Chat: #NEW", screen.headerText.getText().toString());
    assertTrue(screen.registrationDialog.isShowing());
    TextInputEditText cell = screen.registrationDialog.findViewById(R.id.txtCell);
    TextInputEditText name = screen.registrationDialog.findViewById(R.id.txtName);
    Button submit = screen.registrationDialog.findViewById(R.id.button);
    assertEquals("0821234567", cell.getText().toString());
    assertEquals("Anna", name.getText().toString());

    // Whitespace alone counts as a missing phone.
    cell.setText("  ");
    submit.performClick();
    assertEquals("Please enter your phone number.", String.valueOf(cell.getError()));
    // The name is valid here, so only the phone field gets an error.
    assertNull(name.getError());

    cell.setText("0821234567");
    name.setText("");
    submit.performClick();
    // The phone error is cleared on the next submit once the phone is valid, and only the blank
    // name is flagged.
    assertNull(cell.getError());
    assertEquals("Please enter your name.", String.valueOf(name.getError()));
    assertTrue(screen.registrationDialog.isShowing());
  }

  @Test
  public void aBlankMessageCannotBeSent() {
    LiveChatActivity screen = openFromSignIn();

    screen.messageInput.setText("   ");
    // Whitespace alone keeps the send button disabled.
    assertFalse(screen.sendButton.isEnabled());
    screen.sendButton.performClick();
    // Clicking the disabled button sends nothing, and the input keeps its text.
    assertEquals("   ", screen.messageInput.getText().toString());

    screen.messageInput.setText("Hello, my till is offline");
    assertTrue(screen.sendButton.isEnabled());
  }
}
