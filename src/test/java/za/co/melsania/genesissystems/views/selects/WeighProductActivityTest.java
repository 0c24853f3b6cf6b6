/*
 * Drives WeighProductActivity under Robolectric by faking what the weighing hardware would
 * produce. It registers a USB device with the shadow UsbManager, writes scale settings to
 * HubDatabase, and broadcasts intents in the shape the scale service uses. The weighing tests plug
 * in the device (or leave it out) and write the settings before open() builds the screen. Readings
 * then arrive as SCALE_WEIGHT_UPDATE broadcasts, status text as SCALE_WEIGHT_STATUS and unplugging
 * as USB_DEVICE_DETACHED. The last test calls AppGlobals.loadPriceOptions directly on contract
 * rows inserted into StockDatabase and opens no screen.
 */
package za.co.melsania.genesissystems.views.selects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.view.View;
import android.widget.TextView;

import com.solrinix.genservicedesk.DeskFixture;
import com.solrinix.genservicedesk.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Proxy;

import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import unnamed.AppGlobals;
import unnamed.Debtor;
import unnamed.FreshApp;
import unnamed.HubDatabase;
import unnamed.OrderItem;
import unnamed.PriceRecord;
import unnamed.StockDatabase;

/**
 * Weighing: the scale's readings reach the screen as the SCALE_WEIGHT_UPDATE broadcasts that the
 * scale service sends (the USB scale is a device; the test sends what it would).
 */
@RunWith(RobolectricTestRunner.class)
public class WeighProductActivityTest {

  /**
   * These ids are written both into the plugged-in device and into the scale settings, and the
   * tests expect the scale to run when the two match, so change them together.
   */
  private static final int VENDOR = 0x1a86;
  private static final int PRODUCT = 0x7523;

  private Context context;
  /**
   * Kept so close() can tear down the screen a test opened. It stays null in the pricing test,
   * which opens no screen.
   */
  private ActivityController<WeighProductActivity> controller;

  @Before
  public void startAfresh() {
    FreshApp.reset();
    context = RuntimeEnvironment.getApplication();
  }

  @After
  public void close() {
    if (controller != null) {
      // Takes the open activity through pause, stop and destroy so its lifecycle ends before the
      // next test starts.
      controller.pause().stop().destroy();
    }
    // Clears any RxJava scheduler hooks so they cannot carry into the next test.
    RxJavaPlugins.reset();
  }

  /** The scale's settings as the scale settings page stores them: device ids, unit KG, tare. */
  private void scaleSettings() {
    HubDatabase db = HubDatabase.getInstance(context);
    // Parameters 66 and 67 get the ids as decimal strings, for example 6790 for 0x1a86 and 29987
    // for 0x7523.
    db.updateSysParamValue(66, String.valueOf(VENDOR));
    db.updateSysParamValue(67, String.valueOf(PRODUCT));
    db.updateSysParamValue(75, "KG");
    // Parameter 76 holds the tare. With 0.2 here, a gross reading of 1.5 kg must show a net of
    // 1.3.
    db.updateSysParamValue(76, "0.2");
    SignedIn.session();
  }

  /** A USB scale plugged in, with the permission granted (Robolectric's USB manager). */
  private static void plugInScale(Context context) throws Exception {
    // IUsbSerialReader and UsbDevice.Builder are not in the public SDK, so both are reached by
    // reflection. The proxy answers getSerial with "SC-1" and returns null for every other call.
    Class<?> reader = Class.forName("android.hardware.usb.IUsbSerialReader");
    Object serial = Proxy.newProxyInstance(reader.getClassLoader(), new Class<?>[]{reader},
        (proxy, method, args) -> "getSerial".equals(method.getName()) ? "SC-1" : null);
    Class<?> builder = Class.forName("android.hardware.usb.UsbDevice$Builder");
    // The values are passed in the order of the parameter types listed above. The vendor and
    // product ids must be the same constants the settings use.
    Object b = builder.getConstructor(String.class, int.class, int.class, int.class, int.class, int.class,
            String.class, String.class, String.class, UsbConfiguration[].class, String.class,
            boolean.class, boolean.class, boolean.class, boolean.class, boolean.class)
        .newInstance("/dev/bus/usb/001/002", VENDOR, PRODUCT, 0, 0, 0, "Acme", "Counter Scale", "1.0",
            new UsbConfiguration[0], "SC-1", false, false, false, false, false);
    UsbDevice device = (UsbDevice) builder.getMethod("build", reader).invoke(b, serial);
    // Passing true grants permission for the device, so the screen finds it already allowed.
    shadowOf((UsbManager) context.getSystemService(Context.USB_SERVICE)).addOrUpdateUsbDevice(device, true);
  }

  private WeighProductActivity open() {
    // setup() takes the activity through create, start, resume and visible before the test touches
    // it.
    controller = Robolectric.buildActivity(WeighProductActivity.class,
        new Intent(context, WeighProductActivity.class)).setup();
    SignedIn.idle();
    return controller.get();
  }

  /** What the scale service broadcasts for one reading. */
  private void scaleReads(float weight, String unit) {
    Intent intent = new Intent("za.co.melsania.genesissystems.SCALE_WEIGHT_UPDATE");
    // Restricting the broadcast to this app's package delivers it only to the app's own receivers.
    intent.setPackage(context.getPackageName());
    intent.putExtra("extra_weight", weight);
    intent.putExtra("extra_unit", unit);
    // The format extra feeds the status line: "ASCII" here produces the "ASCII Format" text that
    // the first test looks for.
    intent.putExtra("extra_format", "ASCII");
    intent.putExtra("extra_stable", true);
    intent.putExtra("extra_baud_rate", 0);
    intent.putExtra("extra_read_timeout", 200);
    context.sendBroadcast(intent);
    SignedIn.idle();
  }

  private static String text(WeighProductActivity screen, int id) {
    return ((TextView) screen.findViewById(id)).getText().toString();
  }

  @Test
  public void aReadingFromTheScaleShowsItsNetWeightAfterTheTare() throws Exception {
    plugInScale(context);
    scaleSettings();

    WeighProductActivity screen = open();
    // The wait's result is asserted, so a scale that never starts fails here rather than at the
    // reading checks.
    assertTrue(DeskFixture.waitUntil(() -> screen.scaleRunning));
    // Done is visible once the scale runs. The other two tests expect it gone when the scale is
    // missing or unplugged.
    assertEquals(View.VISIBLE, screen.findViewById(R.id.btnDone).getVisibility());

    scaleReads(1.5f, "kg");

    assertTrue(screen.stable);
    assertEquals(1.5, screen.grossWeight, 1e-6);
    // Net is gross minus the 0.2 tare: 1.5 - 0.2 = 1.3. It is shown with two decimals as "1.30"
    // and ends with the unit "kg".
    assertEquals(1.3, screen.netWeight, 1e-6);
    assertTrue(text(screen, R.id.txtNet), text(screen, R.id.txtNet).startsWith("1.30"));
    assertTrue(text(screen, R.id.txtNet), text(screen, R.id.txtNet).endsWith("kg"));
    assertTrue(text(screen, R.id.txtStatus).contains("ASCII Format"));

    // A pounds reading is converted to kilograms before the tare is taken off: 2 lb × 0.45359237 =
    // 0.90718474 kg, and less 0.2 that gives about 0.70718474.
    scaleReads(2f, "pounds");
    assertEquals(0.90718474 - 0.2, screen.netWeight, 1e-6);
  }

  @Test
  public void withoutTheScalePluggedInTheUserIsToldAndReadingsAreIgnored() {
    scaleSettings();

    WeighProductActivity screen = open();
    // The wait ends once the screen has its dialogs and has hidden the weight field. Its result is
    // not asserted, so the checks below are what fail if the screen never gets there.
    DeskFixture.waitUntil(() -> screen.dialogs != null && screen.findViewById(R.id.txtWeight).getVisibility() == View.GONE);

    assertEquals("The scale is not connected.", ShadowToast.getTextOfLatestToast());
    assertFalse(screen.scaleRunning);
    assertEquals(View.GONE, screen.findViewById(R.id.btnDone).getVisibility());
    // With no running scale, a broadcast reading must leave grossWeight at its starting 0.0.
    scaleReads(1.5f, "kg");
    assertEquals(0.0, screen.grossWeight, 1e-6);
  }

  @Test
  public void theScalesStatusIsShownAndUnpluggingItStopsTheWeighing() throws Exception {
    plugInScale(context);
    scaleSettings();
    WeighProductActivity screen = open();
    assertTrue(DeskFixture.waitUntil(() -> screen.scaleRunning));

    // A status broadcast with extra_status false carries a message, and the status line shows that
    // message word for word.
    context.sendBroadcast(new Intent("za.co.melsania.genesissystems.SCALE_WEIGHT_STATUS").setPackage(context.getPackageName())
        .putExtra("extra_status", false).putExtra("extra_status_msg", "No reading from the scale"));
    SignedIn.idle();
    assertEquals("No reading from the scale", text(screen, R.id.txtStatus));

    // Takes the one device that plugInScale registered and sends it under the "device" extra, the
    // key UsbManager.EXTRA_DEVICE names for detach events.
    UsbDevice scale = ((UsbManager) context.getSystemService(Context.USB_SERVICE)).getDeviceList().values().iterator().next();
    context.sendBroadcast(new Intent("android.hardware.usb.action.USB_DEVICE_DETACHED").putExtra("device", scale));
    SignedIn.idle();
    assertFalse(screen.scaleRunning);
    assertEquals(View.GONE, screen.findViewById(R.id.btnDone).getVisibility());
  }

  /** The price options that repricing a weighed item chooses from (AppGlobals.loadPriceOptions). */
  @Test
  public void aContractAfterADeletedOneOffersItsDiscountedPrice() {
    SignedIn.session();
    StockDatabase stock = StockDatabase.getInstance(context);
    // Two contracts for the same company, branch and stock code: C0 with status D, inserted first,
    // and C1 with status A. Both are priced 100 with a 10 percent discount.
    for (String[] row : new String[][] {{"C0", "D"}, {"C1", "A"}}) {
      ContentValues contract = new ContentValues();
      contract.put("CPRNO", row[0]);
      contract.put("STATUS", row[1]);
      contract.put("CO", "01");
      contract.put("BRANCH", "001");
      contract.put("STOCKCODE", "BOLT");
      contract.put("LINKCODE", "");
      contract.put("PRICEEXCL", "100");
      contract.put("PRICEINCL", "100");
      contract.put("DISCOUNTPERC", "10");
      stock.database.insert("SysContactDet", null, contract);
    }
    OrderItem item = new OrderItem();
    item.company = "01";
    item.branch = "001";
    item.stockCode = "BOLT";
    Debtor account = new Debtor();
    // Marks the account for contract pricing. The test expects a "Contract Promotion" option to
    // come from it.
    account.contractPricing = "Y";

    // The options are not returned; they are read back from AppGlobals.priceOptions after the
    // call.
    AppGlobals.loadPriceOptions(context, HubDatabase.getInstance(context), stock, item, account);

    // get() throws if no "Contract Promotion" option was added, which fails the test at this
    // point.
    PriceRecord offered = AppGlobals.priceOptions.stream()
        .filter(option -> option.description.equals("Contract Promotion")).findFirst().get();
    // 100 less 10 percent gives 90, for the excl price and the incl price alike, since both were
    // 100 in the contract rows.
    assertEquals(90.0, offered.priceExcl, 1e-6);
    assertEquals(90.0, offered.priceIncl, 1e-6);
  }
}
