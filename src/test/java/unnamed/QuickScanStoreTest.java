package unnamed;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The server import's quick-scan upsert (StockDatabase.updateQuickScan and updateQuickScanSubMenu,
 * as ServerImportActivity calls them for each row): a row already stored under its key is updated
 * with the row's values, in the menu and in the sub-menu table.
 */
@RunWith(RobolectricTestRunner.class)
public class QuickScanStoreTest {

  @Before
  public void startAfresh() {
    FreshApp.reset();
  }

  private static QuickScanRecord row(String description, double quantity) {
    QuickScanRecord row = new QuickScanRecord();
    row.company = "Q7";
    row.branch = "701";
    row.menuCode = "DRINKS";
    row.stockCode = "COLA";
    row.linkCode = "1";
    row.splitCode = 2;
    row.itemType = "S";
    row.buttonSeq = 4;
    row.description1 = description;
    row.shortName = description.substring(0, 4);
    row.quantity = quantity;
    return row;
  }

  private static String stored(StockDatabase db, String table) {
    try (Cursor c = db.getDatabase().rawQuery("SELECT Description1, ShortName, QUANTITY, BUTTONSEQ, COUNT(*) FROM " + table
        + " WHERE CO='Q7' AND BRANCH='701' AND STOCKCODE='COLA' AND LINKCODE='1' AND MENUCODE='DRINKS' AND SPLITCODE=2", null)) {
      c.moveToFirst();
      return c.getString(0) + "|" + c.getString(1) + "|" + c.getDouble(2) + "|" + c.getInt(3) + "|" + c.getInt(4);
    }
  }

  @Test
  public void aRowImportedAgainUpdatesTheStoredMenuAndSubMenuRow() {
    StockDatabase db = StockDatabase.getInstance(RuntimeEnvironment.getApplication());
    db.updateQuickScan(row("Cola can", 1));
    db.updateQuickScanSubMenu(row("Cola can", 1));

    db.updateQuickScan(row("Cola bottle", 6));
    db.updateQuickScanSubMenu(row("Cola bottle", 6));

    assertEquals("Cola bottle|Cola|6.0|4|1", stored(db, "STKQuickScan"));
    assertEquals("Cola bottle|Cola|6.0|4|1", stored(db, "STKQuickScanSubMenu"));
  }
}
