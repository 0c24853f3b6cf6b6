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

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import unnamed.FreshApp;

/** Live chat: a new chat asks for the caller's details first, and blank messages are refused. */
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

  @Test
  public void aNewChatAsksForTheDetailsAndRefusesAMissingPhoneOrName() {
    LiveChatActivity screen = openFromSignIn();

    assertEquals("Live Chat: #NEW", screen.headerText.getText().toString());
    assertTrue(screen.registrationDialog.isShowing());
    TextInputEditText cell = screen.registrationDialog.findViewById(R.id.txtCell);
    TextInputEditText name = screen.registrationDialog.findViewById(R.id.txtName);
    Button submit = screen.registrationDialog.findViewById(R.id.button);
    assertEquals("0821234567", cell.getText().toString());
    assertEquals("Anna", name.getText().toString());

    cell.setText("  ");
    submit.performClick();
    assertEquals("Please enter your phone number.", String.valueOf(cell.getError()));
    assertNull(name.getError());

    cell.setText("0821234567");
    name.setText("");
    submit.performClick();
    assertNull(cell.getError());
    assertEquals("Please enter your name.", String.valueOf(name.getError()));
    assertTrue(screen.registrationDialog.isShowing());
  }

  @Test
  public void aBlankMessageCannotBeSent() {
    LiveChatActivity screen = openFromSignIn();

    screen.messageInput.setText("   ");
    assertFalse(screen.sendButton.isEnabled());
    screen.sendButton.performClick();
    assertEquals("   ", screen.messageInput.getText().toString());

    screen.messageInput.setText("Hello, my till is offline");
    assertTrue(screen.sendButton.isEnabled());
  }
}
