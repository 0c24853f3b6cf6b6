/*
 * Drives the transaction-type picker under Robolectric. storeTypes writes 22 types, openPicker
 * builds the screen, and grid() reads the current page once pending work has run. The tests page
 * forward, filter by typed text and check that a tap starts the voucher picker with the tapped
 * type. They also check that text matching nothing shows the empty note. For each test RxJava's io
 * scheduler becomes a trampoline, so loads finish before the assertions, and it is reset
 * afterwards.
 */
package za.co.melsania.genesissystems.views.selects;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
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
import unnamed.StringPair2;

/** The Blue Label transaction-type picker: stored types twenty a page, narrowed as the user types; a tap opens that type's vouchers. */
@RunWith(RobolectricTestRunner.class)
public class SelectBlueTransTypeActivityTest {

  @Before
  public void startAfresh() {
    // A reset app keeps earlier tests' types out of the page counts.
    FreshApp.reset();
    // The trampoline runs io work inline so each load completes before the adapter is read.
    RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
  }

  @After
  public void stopRx() {
    // Restores RxJava's default schedulers after each test.
    RxJavaPlugins.reset();
  }

  /** Nineteen airtime types, two data types and electricity: 22 types, two pages by name. */
  private static void storeTypes() {
    HubDatabase db = SignedIn.session();
    ArrayList<StringPair2> types = new ArrayList<>();
    // The zero-padded codes and names sort by name in numeric order, ahead of the Data and
    // Electricity entries.
    for (int i = 1; i <= 19; i++) {
      types.add(type(String.format("AIR%02d", i), String.format("Airtime %02d", i)));
    }
    types.add(type("DATAB", "Data Bundle"));
    types.add(type("DATAD", "Data Daily"));
    types.add(type("ELEC", "Electricity"));
    db.insertBlueLabelTransTypes(types);
  }

  private static StringPair2 type(String code, String name) {
    StringPair2 type = new StringPair2();
    type.first = code;
    type.second = name;
    return type;
  }

  private static SelectBlueTransTypeActivity openPicker() {
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectBlueTransTypeActivity.class);
    return Robolectric.buildActivity(SelectBlueTransTypeActivity.class, intent).setup().get();
  }

  private static GridView grid(SelectBlueTransTypeActivity picker) {
    SignedIn.idle();
    return picker.findViewById(R.id.lstEvents);
  }

  private static void type(SelectBlueTransTypeActivity picker, String words) {
    ((TextView) picker.findViewById(R.id.edtWords)).setText(words);
  }

  /**
   * Joins the pager's button captions with single spaces, for example "1 2 >>" on the first of two
   * pages; every child must be a Button.
   */
  private static String buttons(LinearLayout pager) {
    StringBuilder texts = new StringBuilder();
    for (int i = 0; i < pager.getChildCount(); i++) {
      texts.append(i == 0 ? "" : " ").append(((Button) pager.getChildAt(i)).getText());
    }
    return texts.toString();
  }

  @Test
  public void theSecondPageShowsTheRestAndTypingNarrowsThemToATapThatOpensTheirVouchers() {
    storeTypes();
    SelectBlueTransTypeActivity picker = openPicker();
    // The first page holds 20 of the 22 types: the 19 airtime types and Data Bundle.
    assertEquals(20, grid(picker).getAdapter().getCount());
    assertEquals("1 2 >>", buttons(picker.pagerLayout));

    // Child 1 is the page-2 button, because child 0 is the page-1 button while the first page is
    // showing.
    picker.pagerLayout.getChildAt(1).performClick();
    GridView grid = grid(picker);
    // The second page holds the two names left over, Data Daily first.
    assertEquals(2, grid.getAdapter().getCount());
    assertEquals("Data Daily", grid.getAdapter().getItem(0));
    // On the last page the back arrow comes before the numbers and the forward arrow is gone.
    assertEquals("<< 1 2", buttons(picker.pagerLayout));

    // Both data types match, one from each page, which shows that the filter searches all types
    // and not just the page on screen.
    type(picker, "Data");
    grid = grid(picker);
    assertEquals(2, grid.getAdapter().getCount());

    // Position 1 is Data Daily, which comes after Data Bundle.
    grid.performItemClick(null, 1, 1);

    Intent next = shadowOf(picker).getNextStartedActivity();
    assertEquals(SelectBlueLabelVoucherActivity.class.getName(), next.getComponent().getClassName());
    // The started intent carries the tapped type under BLUELABELTYPE, with its code in first.
    assertEquals("DATAD", ((StringPair2) next.getSerializableExtra("BLUELABELTYPE")).first);
  }

  @Test
  public void typingWhatNoTypeHoldsShowsTheEmptyNote() {
    storeTypes();
    SelectBlueTransTypeActivity picker = openPicker();

    type(picker, "Gaming");
    GridView grid = grid(picker);

    assertEquals(0, grid.getAdapter().getCount());
    assertEquals(View.VISIBLE, picker.findViewById(R.id.EmptyForm).getVisibility());
    assertEquals("No voucher Type found.", ((TextView) picker.findViewById(R.id.txtEmpty)).getText().toString());
  }
}
