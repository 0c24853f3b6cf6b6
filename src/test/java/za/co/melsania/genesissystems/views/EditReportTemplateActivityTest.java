/*
 * Robolectric tests for EditReportTemplateActivity, opened with a ReportTemplate in the TEMPLATE
 * extra, either one read back from HubDatabase or a new empty one. They check that a stored
 * template's fields load, that saving updates only that template and queues a REPORT UPDATE
 * trigger, that a missing code is refused, and that each section's picker fills only its own
 * container. The @Before methods reset the app and save a profile under the device serial for
 * company 01, branch 001, which match the templates and searches used here.
 */
package za.co.melsania.genesissystems.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solrinix.genservicedesk.DeskFixture;
import com.solrinix.genservicedesk.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import unnamed.AppUtils;
import unnamed.FreshApp;
import unnamed.HubDatabase;
import unnamed.ReportTemplate;
import unnamed.SiteInfo;

/** The report template editor refuses to save a template without a code. */
@RunWith(RobolectricTestRunner.class)
public class EditReportTemplateActivityTest {

  @Before
  public void startAfresh() {
    FreshApp.reset();
  }

  private Context context;
  private HubDatabase db;

  @Before
  public void signedIn() {
    context = RuntimeEnvironment.getApplication();
    SiteInfo profile = new SiteInfo();
    // The profile is stored under the device's id, as the setup stores it (AppGlobals.accountId).
    profile.code = AppUtils.getDeviceSerial(context).toUpperCase();
    profile.countryCode = "C100";
    // "01" and "001" match the company and branch of every stored template and every search in
    // these tests.
    profile.street = "01";
    profile.suburb = "001";
    db = HubDatabase.getInstance(context);
    db.saveAppProfile(profile);
    context.getSharedPreferences(context.getString(R.string.app_name), Context.MODE_PRIVATE).edit()
        .putString("USERCODE", "TECH01").putString("USERID", "7").commit();
  }

  /**
   * Collects every TextView's text in the tree, depth first, one per line, so a single contains()
   * check can cover a whole dialog or container.
   */
  static String texts(View view) {
    StringBuilder sb = new StringBuilder();
    if (view instanceof TextView) {
      sb.append(((TextView) view).getText()).append('\n');
    }
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        sb.append(texts(((ViewGroup) view).getChildAt(i)));
      }
    }
    return sb.toString();
  }

  /** As the templates list's menu opens the editor for a new template (ReportMenuClickListener). */
  private Intent newTemplate() {
    Intent intent = new Intent(context, EditReportTemplateActivity.class);
    // An empty ReportTemplate has no code set, which is the case the refusal test needs.
    intent.putExtra("TEMPLATE", new ReportTemplate());
    return intent;
  }

  private ReportTemplate stored(String code, String name) {
    // As the server import stores a template (HubDatabase's import of SYSReportTemplates rows).
    ReportTemplate template = new ReportTemplate();
    template.company = "01";
    template.branch = "001";
    template.code = code;
    template.name = name;
    template.database = "DOCUMENT";
    template.baseTable = "DOCHeader";
    // Two comma-separated columns. The editor is expected to show one row for each in
    // columnsContainer.
    template.columns = "T0.DOCNO,T0.TOTALINCL";
    db.saveReportTemplate(template);
    return template;
  }

  @Test
  public void aStoredTemplateIsShownAndSavedUnderItsCode() throws Exception {
    stored("SALES", "Sales");
    stored("STOCK", "Stock on hand");
    // As the templates list hands its row to the editor (ReportTemplatesFragment.openTemplateEditor).
    ReportTemplate row = db.searchReportTemplates("01", "001", "", "", "SALES", 0, 0).get(0);
    Intent intent = new Intent(context, EditReportTemplateActivity.class);
    intent.putExtra("TEMPLATE", row);
    EditReportTemplateActivity screen = Robolectric.buildActivity(EditReportTemplateActivity.class, intent).setup().get();

    assertEquals("SALES", screen.codeInput.getText().toString());
    assertEquals("Sales", screen.nameInput.getText().toString());
    // Two column rows, one for each entry of "T0.DOCNO,T0.TOTALINCL".
    assertEquals(2, screen.columnsContainer.getChildCount());

    screen.nameInput.setText("Daily sales");
    screen.findViewById(R.id.btnSave).performClick();
    ShadowLooper.idleMainLooper();

    assertEquals("Daily sales", db.getReportTemplate("01", "001", "SALES").name);
    // The other template keeps its name, so the save touched only SALES.
    assertEquals("Stock on hand", db.getReportTemplate("01", "001", "STOCK").name);
    // Still two templates, so saving a stored code updated it rather than adding a copy.
    assertEquals(2, db.searchReportTemplates("01", "001", "", "", "", 0, 0).size());
    // The save queues the template's REPORT UPDATE trigger for the server.
    java.util.List<unnamed.SyncRequest> queued = db.getPendingTriggers();
    assertEquals(1, queued.size());
    // Task, action and document number are joined with spaces, giving for example "REPORT UPDATE
    // SALES".
    assertEquals("REPORT UPDATE SALES", queued.get(0).task + " " + queued.get(0).action + " " + queued.get(0).docNo);
  }

  @Test
  public void aNewTemplateWithoutACodeIsNotSaved() throws Exception {
    EditReportTemplateActivity screen = Robolectric.buildActivity(EditReportTemplateActivity.class,
        newTemplate()).setup().get();

    // Only a name is filled in. The code field stays empty from the new template.
    screen.nameInput.setText("Daily sales");
    screen.findViewById(R.id.btnSave).performClick();
    ShadowLooper.idleMainLooper();

    Dialog error = ShadowDialog.getLatestDialog();
    assertTrue(texts(error.getWindow().getDecorView()).contains("Please enter a template code."));
    // Nothing was stored, since the search over all codes finds no template.
    assertTrue(db.searchReportTemplates("01", "001", "", "", "", 0, 0).isEmpty());
  }

  /** Taps a section's header and picks the field from the list its picker shows. */
  private static void pick(EditReportTemplateActivity screen, View header, String field) {
    // A header click opens a picker whose ListView lstResults is expected to list
    // screen.fieldNames in order, so the field's index in that list is its row position.
    header.performClick();
    ShadowLooper.idleMainLooper();
    android.widget.ListView fields = ShadowDialog.getLatestDialog().findViewById(R.id.lstResults);
    int position = screen.fieldNames.indexOf(field);
    // performItemClick with a null view still calls the list's item-click listener with the given
    // position and id.
    fields.performItemClick(null, position, position);
    ShadowLooper.idleMainLooper();
  }

  @Test
  public void theDescriptionEntryAndEachSectionsFieldPickerFillTheirOwnPart() throws Exception {
    stored("SALES", "Sales");
    Intent intent = new Intent(context, EditReportTemplateActivity.class);
    intent.putExtra("TEMPLATE", db.searchReportTemplates("01", "001", "", "", "SALES", 0, 0).get(0));
    EditReportTemplateActivity screen = Robolectric.buildActivity(EditReportTemplateActivity.class, intent).setup().get();
    ShadowLooper.idleMainLooper();

    screen.descriptionInput.performClick();
    // After the click, DeskFixture.answerEntry supplies the description, and the field is expected
    // to show it.
    DeskFixture.answerEntry("Sales per till");
    assertEquals("Sales per till", screen.descriptionInput.getText().toString());

    pick(screen, screen.columnsHeader, "T0.TILLNO");
    // Three rows: the two stored columns plus the picked T0.TILLNO.
    assertEquals(3, screen.columnsContainer.getChildCount());
    assertTrue(texts(screen.columnsContainer).contains("T0.TILLNO"));
    pick(screen, screen.groupHeader, "T0.TILLNO");
    assertTrue(texts(screen.groupContainer).contains("T0.TILLNO"));
    pick(screen, screen.orderHeader, "T0.DOCNO");
    // Picking an order field opens one more dialog, and its button must be pressed before the
    // field lands in orderContainer.
    ShadowDialog.getLatestDialog().findViewById(R.id.button).performClick();
    ShadowLooper.idleMainLooper();
    assertTrue(texts(screen.orderContainer).contains("T0.DOCNO"));
    // The filters section was never picked from, so it stays empty.
    assertEquals(0, screen.filtersContainer.getChildCount());
  }
}
