/*
 * Checks ViewItemsActivity, the stock list a job line opens with SELECTABLE true. It covers
 * picking an item from rows stored in StockDatabase and filling the list from the server. Items
 * are saved before the screen starts, and the adapter is polled with DeskFixture.waitUntil because
 * it is set after setup returns. A pick ends the screen with RESULT_OK and the StockMaster under
 * STKMASTER. The import is driven both through importStockData directly and through Reset's long
 * press and confirm dialog.
 */
package com.solrinix.genservicedesk.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.solrinix.genservicedesk.DeskFixture;
import com.solrinix.genservicedesk.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import unnamed.AppGlobals;
import unnamed.FreshApp;
import unnamed.StockDatabase;
import unnamed.StockMaster;

/** The stock items, opened by a job line to pick one as the line opens it; Reset's long press imports them from the server. */
@RunWith(RobolectricTestRunner.class)
public class ViewItemsActivityTest {

  @Before
  public void startAfresh() {
    FreshApp.reset();
  }

  /**
   * stockCode, code and linkCode all take the same value, with stockType "S", matching the server
   * rows in the import test.
   */
  private static void storeItem(Context context, String code, String description) {
    StockMaster item = new StockMaster();
    item.company = DeskFixture.CO;
    item.branch = DeskFixture.BRANCH;
    item.stockCode = code;
    item.code = code;
    item.linkCode = code;
    item.description = description;
    item.stockType = "S";
    StockDatabase.getInstance(context).createStockMaster(item);
  }

  @Test
  public void aJobLinePicksOneStoredItemWithATap() {
    Context context = RuntimeEnvironment.getApplication();
    DeskFixture.signIn(context);
    storeItem(context, "LAB01", "Labour hour");
    storeItem(context, "CALL", "Call-out fee");
    Intent intent = new Intent(context, ViewItemsActivity.class);
    intent.putExtra("SELECTABLE", true);

    ViewItemsActivity screen = Robolectric.buildActivity(ViewItemsActivity.class, intent).setup().get();

    assertTrue(DeskFixture.waitUntil(() -> screen.adapter != null));
    assertEquals(2, screen.adapter.getItemCount());
    // The holder is created and bound by hand, so no layout pass is needed; binding position 1
    // picks the second item in the adapter's order.
    RecyclerView.ViewHolder row = screen.adapter.onCreateViewHolder(screen.itemList, 0);
    screen.adapter.onBindViewHolder(row, 1);
    row.itemView.performClick();

    assertTrue(screen.isFinishing());
    assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    StockMaster picked = (StockMaster) shadowOf(screen).getResultIntent().getSerializableExtra("STKMASTER");
    // Compared with the adapter's item at 1 rather than a fixed code, since the order is the
    // adapter's.
    assertEquals(((StockMaster) screen.adapter.items.get(1)).stockCode, picked.stockCode);
  }

  @Test
  public void anImportThatFailsGivesBackTheCountryCodeItFound() {
    Context context = RuntimeEnvironment.getApplication();
    DeskFixture.signIn(context);
    ViewItemsActivity screen = Robolectric.buildActivity(ViewItemsActivity.class,
        new Intent(context, ViewItemsActivity.class)).setup().get();
    // The country code is read first so the test can show that the failing import leaves it
    // unchanged.
    String countryCode = AppGlobals.countryCode;
    // a registered client whose site name never came down
    AppGlobals.client.siteName = null;

    // The first entry of the returned list is the error code this case is expected to give.
    assertEquals("E-0006", screen.importStockData().get(0));
    assertEquals(countryCode, AppGlobals.countryCode);
  }

  @Test
  public void resetsLongPressImportsTheStockFromTheServerAndListsIt() throws Exception {
    Context context = RuntimeEnvironment.getApplication();
    // a branch of its own: the stand-in keeps the rows of earlier runs
    String branch = DeskFixture.freshBranch();
    // Signing in to the fresh branch makes the import ask for that branch's rows.
    DeskFixture.signIn(context, DeskFixture.CO, branch);
    DeskFixture.storeInStandIn("STKMASTER", "["
        + "{\"CO\":\"01\",\"BRANCH\":\"" + branch + "\",\"RECID\":\"1\",\"STOCKTYPE\":\"S\",\"STOCKCODE\":\"LAB01\",\"LINKCODE\":\"LAB01\",\"DESCRIPTION1\":\"Labour hour\"},"
        + "{\"CO\":\"01\",\"BRANCH\":\"" + branch + "\",\"RECID\":\"2\",\"STOCKTYPE\":\"S\",\"STOCKCODE\":\"CALL\",\"LINKCODE\":\"CALL\",\"DESCRIPTION1\":\"Call-out fee\"}]");
    Intent intent = new Intent(context, ViewItemsActivity.class);
    intent.putExtra("SELECTABLE", true);
    ViewItemsActivity screen = Robolectric.buildActivity(ViewItemsActivity.class, intent).setup().get();
    assertTrue(DeskFixture.waitUntil(() -> screen.adapter != null));
    // Nothing is stored locally for the fresh branch, so the list starts empty.
    assertEquals(0, screen.adapter.getItemCount());

    screen.findViewById(R.id.btnReset).performLongClick();
    // The long press shows a confirm dialog; the wait checks that it has its OK button and is
    // showing before it is clicked.
    assertTrue(DeskFixture.waitUntil(() -> ShadowDialog.getLatestDialog() != null
        && ShadowDialog.getLatestDialog().findViewById(R.id.btnOk) != null && ShadowDialog.getLatestDialog().isShowing()));
    ShadowDialog.getLatestDialog().findViewById(R.id.btnOk).performClick();

    // Both server rows end up listed.
    assertTrue(DeskFixture.waitUntil(() -> screen.adapter.getItemCount() == 2));
  }
}
