/*
 * Robolectric tests of the report templates page. signedInWithTwoTemplates stores two templates
 * for company 01 and branch 001, open waits until the page lists both and lays the list out, and
 * each test then acts on one card. A card tap starts EditReportTemplateActivity for a result,
 * which the test builds by hand from that intent; a card's secondary button deletes. Results are
 * checked in HubDatabase and, for the edit, on a newly opened page, with Rx io work run inline.
 */
package za.co.melsania.genesissystems.views.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.solrinix.genservicedesk.R;

import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.Schedulers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.FreshApp;
import unnamed.HubDatabase;
import unnamed.ReportTemplate;
import za.co.melsania.genesissystems.views.EditReportTemplateActivity;
import za.co.melsania.genesissystems.views.SettingsActivity;

/** The report templates page: a template's card opens it in the editor, the changed name is saved and the page lists it when opened again; a card's Delete removes that template alone. */
@RunWith(RobolectricTestRunner.class)
public class ReportTemplatesFragmentTest {

  /**
   * Resets the app and forces io scheduler work onto the calling thread before each test.
   */
  @Before
  public void startAfresh() {
    FreshApp.reset();
    RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
  }

  /**
   * Clears the Rx hooks after each test.
   */
  @After
  public void stopRx() {
    RxJavaPlugins.reset();
  }

  /**
   * Returns -1 while the list or its adapter is not set yet, so a wait for 2 or 1 rows cannot pass
   * before the page has loaded; otherwise the adapter's item count.
   */
  private static int rows(ReportTemplatesFragment page) {
    return page.templatesList == null || page.templatesList.getAdapter() == null ? -1 : page.templatesList.getAdapter().getItemCount();
  }

  /**
   * Waits for exactly two rows, so it suits only the two-template data; the 480 by 4000 px layout
   * makes the cards' view holders available.
   */
  private static ReportTemplatesFragment open(SettingsActivity settings) throws InterruptedException {
    ReportTemplatesFragment page = SettingsScreen.openFromDashboard(settings, R.id.btnReportTemplates);
    SettingsScreen.waitFor(() -> rows(page) == 2);
    page.templatesList.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
    page.templatesList.layout(0, 0, 480, 4000);
    return page;
  }

  /** Two templates of the branch, as the server import stores them. */
  private static HubDatabase signedInWithTwoTemplates() {
    HubDatabase db = SettingsScreen.signedIn();
    // Each pair is a code and a name; both templates share database, base table and columns, so
    // only code and name tell them apart.
    for (String[] row : new String[][] {{"SALES", "Sales"}, {"STOCK", "Stock on hand"}}) {
      ReportTemplate template = new ReportTemplate();
      template.company = "01";
      template.branch = "001";
      template.code = row[0];
      template.name = row[1];
      template.database = "DOCUMENT";
      template.baseTable = "DOCHeader";
      template.columns = "T0.DOCNO,T0.TOTALINCL";
      db.saveReportTemplate(template);
    }
    return db;
  }

  @Test
  public void aTemplatesNewNameIsSavedFromTheEditorAndListedWhenThePageOpensAgain() throws Exception {
    HubDatabase db = signedInWithTwoTemplates();
    SettingsActivity settings = SettingsScreen.open();
    ReportTemplatesFragment templates = open(settings);
    String shown = SettingsScreenTexts.of(templates.templatesList);
    assertTrue(shown, shown.contains("Sales") && shown.contains("Stock on hand"));

    // The test does not fix the list order, so the Stock on hand card's position comes from where
    // the names fall in the shown text: 1 if Sales comes first, otherwise 0.
    int stock = shown.indexOf("Sales") < shown.indexOf("Stock on hand") ? 1 : 0;
    templates.templatesList.findViewHolderForAdapterPosition(stock).itemView.performClick();
    // The card starts the editor for a result instead of showing it here, so the test takes that
    // intent from the settings activity's shadow and builds the editor with it.
    Intent edit = shadowOf(settings).getNextStartedActivityForResult().intent;
    assertEquals(EditReportTemplateActivity.class.getName(), edit.getComponent().getClassName());
    EditReportTemplateActivity editor = Robolectric.buildActivity(EditReportTemplateActivity.class, edit).setup().get();
    // The editor is filled from the intent, so its code field shows STOCK for the card that was
    // tapped.
    assertEquals("STOCK", editor.codeInput.getText().toString());
    editor.nameInput.setText("Stock valuation");
    editor.findViewById(R.id.btnSave).performClick();
    SettingsScreen.idle();
    assertEquals("Stock valuation", db.getReportTemplate("01", "001", "STOCK").name);

    SettingsScreen.back(settings);
    ReportTemplatesFragment again = open(settings);
    shown = SettingsScreenTexts.of(again.templatesList);
    // The reopened list shows the new name and no longer the old one.
    assertTrue(shown, shown.contains("Stock valuation") && !shown.contains("Stock on hand"));
  }

  @Test
  public void aTemplatesDeleteRemovesOnlyThatTemplate() throws Exception {
    HubDatabase db = signedInWithTwoTemplates();
    SettingsActivity settings = SettingsScreen.open();
    ReportTemplatesFragment templates = open(settings);
    String first = SettingsScreenTexts.of(templates.templatesList.findViewHolderForAdapterPosition(0).itemView);
    // Records which template sits first, since the delete acts on position 0 whatever the order.
    String code = first.contains("Sales") ? "SALES" : "STOCK";

    templates.templatesList.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btnSecondary).performClick();
    // Waits for the adapter to drop to one row, the delete's visible result, before the database
    // is checked.
    SettingsScreen.waitFor(() -> rows(templates) == 1);

    assertEquals(null, db.getReportTemplate("01", "001", code));
    // A search with empty strings and zeros finds exactly one template left, so the other one was
    // not removed.
    assertEquals(1, db.searchReportTemplates("01", "001", "", "", "", 0, 0).size());
  }
}
