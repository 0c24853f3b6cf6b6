/*
 * Robolectric tests for the manufacturer picker, which searches stored manufacturers as words are
 * typed and opens the voucher list for the one tapped. The IO scheduler is swapped for a
 * trampoline before each test and reset after it, so searches run in the calling thread. Each test
 * stores three manufacturers through SignedIn.session(), opens the picker, types into its word
 * field and reads the grid after SignedIn.idle().
 */
package za.co.melsania.genesissystems.views.selects;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.solrinix.genservicedesk.R;

import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.FreshApp;
import unnamed.HubDatabase;
import unnamed.TaskDetails;

/** The Blue Label manufacturer picker: stored manufacturers narrowed as the user types; a tap opens that manufacturer's vouchers. */
@RunWith(RobolectricTestRunner.class)
public class SelectBlueLabelManuActivityTest {

  @Before
  public void startAfresh() {
    FreshApp.reset();
    // The trampoline runs IO-scheduled work at once on the calling thread, so a search finishes
    // before the test reads the grid.
    RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
  }

  @After
  public void stopRx() {
    // Resetting removes the scheduler override so that it does not carry over into other tests.
    RxJavaPlugins.reset();
  }

  private static void storeManufacturers() {
    HubDatabase db = SignedIn.session();
    ArrayList<TaskDetails> makers = new ArrayList<>();
    makers.add(maker("VOD", "Vodacom"));
    makers.add(maker("MTN", "MTN Mobile"));
    makers.add(maker("VMO", "Virgin Mobile"));
    db.insertBlueLabelManufacturers(makers);
  }

  /**
   * The code goes in primary and the display name in secondary; the picker passes on the whole
   * object, so the test can read the code from the started intent.
   */
  private static TaskDetails maker(String code, String name) {
    TaskDetails maker = new TaskDetails();
    maker.primary = code;
    maker.secondary = name;
    return maker;
  }

  private static SelectBlueLabelManuActivity openPicker() {
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectBlueLabelManuActivity.class);
    return Robolectric.buildActivity(SelectBlueLabelManuActivity.class, intent).setup().get();
  }

  /**
   * Idles before each read, because typing starts a new search whose results replace the grid's
   * adapter contents.
   */
  private static GridView grid(SelectBlueLabelManuActivity picker) {
    SignedIn.idle();
    return picker.findViewById(R.id.lstEvents);
  }

  private static void type(SelectBlueLabelManuActivity picker, String words) {
    ((TextView) picker.findViewById(R.id.edtWords)).setText(words);
  }

  @Test
  public void typingNarrowsTheManufacturersAndATapOpensTheirVouchers() {
    storeManufacturers();
    SelectBlueLabelManuActivity picker = openPicker();
    assertEquals(3, grid(picker).getAdapter().getCount());

    // The word is in the names of two of the three manufacturers, so the grid narrows from 3 to 2.
    type(picker, "Mobile");
    GridView grid = grid(picker);
    assertEquals(2, grid.getAdapter().getCount());

    // Position 1 of the narrowed grid is the second match, the manufacturer coded VMO.
    grid.performItemClick(null, 1, 1);

    Intent next = shadowOf(picker).getNextStartedActivity();
    assertEquals(SelectBlueLabelVoucherActivity.class.getName(), next.getComponent().getClassName());
    // The chosen manufacturer goes to the voucher screen as a serializable extra named
    // BLUEMANUFACTURER.
    assertEquals("VMO", ((TaskDetails) next.getSerializableExtra("BLUEMANUFACTURER")).primary);
  }

  @Test
  public void typingWhatNoManufacturerHoldsShowsTheEmptyNote() {
    storeManufacturers();
    SelectBlueLabelManuActivity picker = openPicker();

    // A word that no stored name contains leaves the grid empty, which is expected to show the
    // empty note.
    type(picker, "Telkom");
    GridView grid = grid(picker);

    assertEquals(0, grid.getAdapter().getCount());
    assertEquals(View.VISIBLE, picker.findViewById(R.id.EmptyForm).getVisibility());
  }
}
