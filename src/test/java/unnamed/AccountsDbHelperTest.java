/*
 * Checks that AccountsDbHelper, opening accounts.db from the db/accountsdb.xml layout, keeps
 * existing data when the version rises from 37 to 38. A DEBMaster row is inserted at 37 and the
 * helper closed. A new helper at 38 then opens the same file, which makes SQLiteOpenHelper run its
 * upgrade. The row must still read back, and the stored version must be 38.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AccountsDbHelperTest {

  @Before
  public void startAfresh() {
    FreshApp.reset();
  }

  @Test
  public void anUpgradeKeepsTheRowsOfTheDatabaseTheBundledFileCreated() {
    Context context = RuntimeEnvironment.getApplication();
    // AccountDao's database as a fresh install creates it from db/accountsdb.xml
    AccountsDbHelper helper = new AccountsDbHelper(context, "accounts.db", 37, "db/accountsdb.xml");
    SQLiteDatabase db = helper.getWritableDatabase();
    ContentValues debtor = new ContentValues();
    debtor.put("CO", "C01");
    debtor.put("BRANCH", "B01");
    debtor.put("Account", "ACC100");
    debtor.put("Name", "Field Customer");
    assertTrue(db.insert("DEBMaster", null, debtor) > 0);
    // Closing lets the next helper reopen the file and compare the stored version 37 with 38.
    helper.close();

    SQLiteDatabase upgraded = new AccountsDbHelper(context, "accounts.db", 38, "db/accountsdb.xml").getWritableDatabase();
    try (Cursor cursor = upgraded.rawQuery("SELECT Name FROM DEBMaster WHERE CO=? AND Account=?", new String[]{"C01", "ACC100"})) {
      assertTrue(cursor.moveToFirst());
      assertEquals("Field Customer", cursor.getString(0));
    }
    assertEquals(38, upgraded.getVersion());
    upgraded.close();
  }
}
