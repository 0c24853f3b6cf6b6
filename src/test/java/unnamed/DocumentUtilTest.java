/*
 * Saves order SO1 through DocumentUtil.saveOrderDocument with a single import row, a DEBQUO
 * document keyed Q7. It then reads the imports back from DocumentDb by company, branch, type and
 * number.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.util.SparseArray;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A sales order saved with the documents it was made from (its import rows). */
@RunWith(RobolectricTestRunner.class)
public class DocumentUtilTest {

  @Before
  public void startAfresh() {
    FreshApp.reset();
  }

  @Test
  public void anOrderIsSavedWithItsImportRows() {
    Context context = RuntimeEnvironment.getApplication();
    DocumentDb documents = DocumentDb.getInstance(context);
    RecordData2 header = new RecordData2();
    header.company = "01";
    header.branch = "001";
    header.sourceBranch = "001";
    header.tillNo = "T1";
    header.txType = "DEBSOR";
    header.docNo = "SO1";
    header.account = "CASH";
    ProfileInfo quote = new ProfileInfo();
    quote.code = "DEBQUO";
    quote.key = "Q7";
    ArrayList<ProfileInfo> imports = new ArrayList<>();
    imports.add(quote);

    // The import list is the seventh argument; the other lists stay empty and the trailing strings
    // are blank.
    SparseArray<String> result = DocumentUtil.saveOrderDocument(HubDatabase.getInstance(context), documents,
        StockDatabase.getInstance(context), header, new ArrayList<>(), new ArrayList<>(), imports, new ArrayList<>(), "", "", "");

    // Entry 0 of the result is the code, which must be "0"; entry 1 serves as the failure message.
    assertEquals(result.get(1), "0", result.get(0));
    ArrayList<ProfileInfo> saved = documents.getOrderImports("01", "001", "DEBSOR", "SO1");
    // Exactly one import row must come back, with the code and key it was saved with.
    assertEquals(1, saved.size());
    assertEquals("DEBQUO", saved.get(0).code);
    assertEquals("Q7", saved.get(0).key);
  }
}
