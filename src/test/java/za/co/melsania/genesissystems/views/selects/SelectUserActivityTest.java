/*
 * Runs the user picker in Robolectric on three users stored after SignedIn.session, with io work
 * on the test thread through the trampoline. The first test searches, taps the second match and
 * reads the result. The second test checks the empty state for a search that matches nothing.
 */
package za.co.melsania.genesissystems.views.selects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.solrinix.genservicedesk.R;

import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.Schedulers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.FreshApp;
import unnamed.HubDatabase;
import unnamed.User;

/** The user picker: stored users listed, narrowed by the search box, and the tapped one handed back. */
@RunWith(RobolectricTestRunner.class)
public class SelectUserActivityTest {

  @Before
  public void startAfresh() {
    FreshApp.reset();
    // Makes queries started on the io scheduler run at once on the test thread.
    RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
  }

  @After
  public void stopRx() {
    // Restores default schedulers after each test.
    RxJavaPlugins.reset();
  }

  /**
   * Each user gets group USR, status A and default company 01; only the code and full name vary.
   */
  private static void storeUser(HubDatabase db, String code, String name) {
    User user = new User();
    user.userCode = code;
    user.fullName = name;
    user.userGroup = "USR";
    user.status = "A";
    user.defaultCompany = "01";
    db.saveSysUser(user);
  }

  @Test
  public void searchNarrowsTheUsersAndTheTappedOneGoesBack() {
    HubDatabase db = SignedIn.session();
    storeUser(db, "ANNA", "Anna Smit");
    storeUser(db, "BEN", "Ben Nel");
    storeUser(db, "BERT", "Bert Botha");

    Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectUserActivity.class);
    // Opened with no extras.
    SelectUserActivity picker = Robolectric.buildActivity(SelectUserActivity.class, intent).setup().get();
    assertEquals(3, SignedIn.list(picker).getAdapter().getItemCount());

    // "BE" matches codes BEN and BERT but not ANNA, leaving two rows.
    SignedIn.search(picker, "BE");
    RecyclerView list = SignedIn.list(picker);
    assertEquals(2, list.getAdapter().getItemCount());

    // Position 1 is expected to be BERT, so the test depends on the listed order; the tap finishes
    // the picker at once, with no confirmation.
    list.findViewHolderForAdapterPosition(1).itemView.performClick();

    assertTrue(picker.isFinishing());
    assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
    Intent back = shadowOf(picker).getResultIntent();
    assertEquals("0", back.getStringExtra("Status"));
    assertEquals("BERT", ((User) back.getSerializableExtra("SYSUSER")).userCode);
  }

  @Test
  public void aSearchThatFindsNothingShowsTheEmptyNote() {
    HubDatabase db = SignedIn.session();
    storeUser(db, "ANNA", "Anna Smit");
    storeUser(db, "BEN", "Ben Nel");
    storeUser(db, "BERT", "Bert Botha");

    Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectUserActivity.class);
    SelectUserActivity picker = Robolectric.buildActivity(SelectUserActivity.class, intent).setup().get();
    // "ZZZ" matches no stored user.
    SignedIn.search(picker, "ZZZ");
    RecyclerView list = SignedIn.list(picker);

    assertEquals(0, list.getAdapter().getItemCount());
    // The list is hidden, and EmptyForm with its note is shown instead.
    assertEquals(View.GONE, list.getVisibility());
    assertEquals(View.VISIBLE, picker.findViewById(R.id.EmptyForm).getVisibility());
    assertEquals("No users found.", ((android.widget.TextView) picker.findViewById(R.id.txtEmpty)).getText().toString());
  }
}
