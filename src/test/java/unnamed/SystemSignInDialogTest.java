/*
 * Shows the system sign-in dialog from a bare MyAppActivity and checks what it displays. The title
 * must read System Sign In, and the till code passed in must appear in the code field. The global
 * sign-in code stays empty while the dialog is only shown.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Looper;
import android.util.SparseArray;
import android.widget.TextView;

import com.solrinix.genservicedesk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import za.co.melsania.genesissystems.widgets.MyAppActivity;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs under a plain Application rather than the app's own application class.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SystemSignInDialogTest {

  @Test
  public void systemSignInShowsTheDialogWithTheTillFilledIn() {
    MyAppActivity activity = Robolectric.buildActivity(MyAppActivity.class).setup().get();

    // The listener does nothing, because the test looks only at the dialog and not at any result.
    AppGlobals.showSystemSignIn(activity, "T01", new ResultListener4() {
      @Override public void onResult(SparseArray result) { }
      @Override public void onFailure(Throwable error) { }
    });
    // The dialog is shown through the main looper, so it exists only after this idle.
    shadowOf(Looper.getMainLooper()).idle();

    AppDialog dialog = (AppDialog) ShadowDialog.getLatestDialog();
    assertTrue(dialog.isShowing());
    assertEquals("System Sign In", ((TextView) dialog.findViewById(R.id.title)).getText().toString());
    assertEquals("T01", ((TextView) dialog.findViewById(R.id.txtCode)).getText().toString());
    assertEquals("", AppGlobals.signInCode);
  }
}
