package za.co.melsania.genesissystems.views.selects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.Spinner;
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
import unnamed.VoucherItem;

/** The Blue Label voucher picker: one manufacturer's vouchers of the chosen category, cheapest first, narrowed as the user types. */
@RunWith(RobolectricTestRunner.class)
public class SelectBlueLabelVoucherActivityTest {

  @Before
  public void startAfresh() {
    FreshApp.reset();
    RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
  }

  @After
  public void stopRx() {
    RxJavaPlugins.reset();
  }

  private static void storeVouchers() {
    HubDatabase db = SignedIn.session();
    ArrayList<VoucherItem> vouchers = new ArrayList<>();
    vouchers.add(voucher("VOD", "AIR", "Airtime", "Vodacom R55 Promo", 55));
    vouchers.add(voucher("VOD", "AIR", "Airtime", "Vodacom R5", 5));
    vouchers.add(voucher("VOD", "AIR", "Airtime", "Vodacom R29 Promo", 29));
    vouchers.add(voucher("VOD", "AIR", "Airtime", "Vodacom R10", 10));
    vouchers.add(voucher("VOD", "DATA", "Data", "Vodacom 1GB", 99));
    vouchers.add(voucher("MTN", "AIR", "Airtime", "MTN R5 Promo", 5));
    db.insertBlueLabelVouchers(vouchers);
  }

  private static VoucherItem voucher(String maker, String category, String categoryName, String name, double value) {
    VoucherItem voucher = new VoucherItem();
    voucher.stockId = maker + name.hashCode();
    voucher.manufacturer = maker;
    voucher.categoryId = category;
    voucher.categoryDesc = categoryName;
    voucher.name = name;
    voucher.value = value;
    return voucher;
  }

  /** Opened as the manufacturer picker opens it for the tapped manufacturer. */
  private static SelectBlueLabelVoucherActivity openPicker() {
    TaskDetails maker = new TaskDetails();
    maker.primary = "VOD";
    maker.secondary = "Vodacom";
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectBlueLabelVoucherActivity.class);
    intent.putExtra("BLUEMANUFACTURER", maker);
    intent.putExtra("DOCUMENT", (java.io.Serializable) null);
    return Robolectric.buildActivity(SelectBlueLabelVoucherActivity.class, intent).setup().get();
  }

  private static GridView grid(SelectBlueLabelVoucherActivity picker) {
    SignedIn.idle();
    return picker.findViewById(R.id.lstEvents);
  }

  private static void type(SelectBlueLabelVoucherActivity picker, String words) {
    ((TextView) picker.findViewById(R.id.edtWords)).setText(words);
  }

  @Test
  public void theFirstCategorysVouchersShowCheapestFirstAndTypingNarrowsThem() {
    storeVouchers();
    SelectBlueLabelVoucherActivity picker = openPicker();
    Spinner categories = picker.findViewById(R.id.spCat);
    assertEquals(2, categories.getAdapter().getCount());
    GridView grid = grid(picker);
    assertEquals(4, grid.getAdapter().getCount());
    assertTrue(String.valueOf(grid.getAdapter().getItem(0)).startsWith("Vodacom R5 "));

    type(picker, "Promo");
    grid = grid(picker);
    assertEquals(2, grid.getAdapter().getCount());
    assertTrue(String.valueOf(grid.getAdapter().getItem(0)).startsWith("Vodacom R29 Promo "));
  }

  @Test
  public void typingWhatNoVoucherHoldsShowsTheEmptyNote() {
    storeVouchers();
    SelectBlueLabelVoucherActivity picker = openPicker();

    type(picker, "Gaming");
    GridView grid = grid(picker);

    assertEquals(0, grid.getAdapter().getCount());
    assertEquals(View.VISIBLE, picker.findViewById(R.id.EmptyForm).getVisibility());
    assertEquals("No voucher found.", ((TextView) picker.findViewById(R.id.txtEmpty)).getText().toString());
  }
}
