/*
 * Robolectric tests of the print templates page. The newTemplate helper goes through the add
 * button, the New Template choice and the edit dialog, filling code, description, a body built
 * from the description and a density position. The tests check HubDatabase's templates, the list
 * after the page is opened again, the refusal of a duplicate code, a row's preview and Delete, and
 * fields typed through their entry dialogs. The list loads after the page opens, so the tests wait
 * with SettingsScreen.waitFor on rows().
 */
package za.co.melsania.genesissystems.views.ui.templates;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.solrinix.genservicedesk.R;

import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.Schedulers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import unnamed.FreshApp;
import unnamed.HubDatabase;
import za.co.melsania.genesissystems.views.SettingsActivity;
import za.co.melsania.genesissystems.views.ui.SettingsScreen;
import za.co.melsania.genesissystems.views.ui.SettingsScreenTexts;

/** The print templates page: two new label templates saved from its add button and listed when the page opens again; a second template under a code already used is refused; a template's row shows its preview and its Delete removes it. */
@RunWith(RobolectricTestRunner.class)
public class TemplatesFragmentTest {

  @Before
  public void startAfresh() {
    FreshApp.reset();
    RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
  }

  @After
  public void stopRx() {
    RxJavaPlugins.reset();
  }

  private static int rows(TemplatesFragment page) {
    // Returns -1 while the list view or its adapter is null, so a wait for 0 rows passes only once
    // the empty list has really loaded.
    return page.templatesList == null || page.templatesList.getAdapter() == null ? -1 : page.templatesList.getAdapter().getItemCount();
  }

  /** The add button, "New Template", the fields filled, then saved; answers the dialog. */
  private static Dialog newTemplate(TemplatesFragment page, String code, String description, int density) {
    page.requireView().findViewById(R.id.btnAdd).performClick();
    SettingsScreen.idle();
    // In the add dialog, btn2 is New Template, and the edit form is the next dialog.
    ShadowDialog.getLatestDialog().findViewById(R.id.btn2).performClick();
    SettingsScreen.idle();
    Dialog edit = ShadowDialog.getLatestDialog();
    ((TextView) edit.findViewById(R.id.txtCode)).setText(code);
    ((TextView) edit.findViewById(R.id.txtDesc)).setText(description);
    ((TextView) edit.findViewById(R.id.txtBody)).setText("^XA^FO20,20^FD" + description + "^FS^XZ");
    ((Spinner) edit.findViewById(R.id.spDENSITY)).setSelection(density);
    // R.id.button saves. The dialog is returned so a caller can read a field error when the save
    // is refused.
    edit.findViewById(R.id.button).performClick();
    SettingsScreen.idle();
    return edit;
  }

  @Test
  public void twoNewTemplatesAreSavedAndListedWhenThePageOpensAgain() throws Exception {
    HubDatabase db = SettingsScreen.signedIn();
    SettingsActivity settings = SettingsScreen.open();
    TemplatesFragment templates = SettingsScreen.openFromDashboard(settings, R.id.btnTemplates);
    SettingsScreen.waitFor(() -> rows(templates) == 0);

    newTemplate(templates, "SHELF1", "Shelf Label", 2);
    newTemplate(templates, "SHELF2", "Price Tag", 0);
    assertEquals("12DPMM", db.findPrintTemplateByCode("SHELF1").density);
    // labelType is "LABEL" although the form sets no type.
    assertEquals("LABEL", db.findPrintTemplateByCode("SHELF2").labelType);

    SettingsScreen.back(settings);
    TemplatesFragment again = SettingsScreen.openFromDashboard(settings, R.id.btnTemplates);
    SettingsScreen.waitFor(() -> rows(again) == 2);
    again.templatesList.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
    again.templatesList.layout(0, 0, 480, 4000);
    // The list is laid out first because the row texts exist only once view holders have been
    // made.
    String shown = SettingsScreenTexts.of(again.templatesList);
    assertTrue(shown, shown.contains("Shelf Label") && shown.contains("Density: 12DPMM") && shown.contains("Price Tag"));
  }

  @Test
  public void aTemplateUnderACodeAlreadyUsedIsRefused() throws Exception {
    HubDatabase db = SettingsScreen.signedIn();
    SettingsActivity settings = SettingsScreen.open();
    TemplatesFragment templates = SettingsScreen.openFromDashboard(settings, R.id.btnTemplates);
    SettingsScreen.waitFor(() -> rows(templates) == 0);
    newTemplate(templates, "SHELF1", "Shelf Label", 1);

    Dialog second = newTemplate(templates, "SHELF1", "Other Label", 1);

    // The refusal is shown as an error on the code field, and the stored template keeps its first
    // description.
    assertEquals("Code Already Exists!", String.valueOf(((TextView) second.findViewById(R.id.txtCode)).getError()));
    assertEquals("Shelf Label", db.findPrintTemplateByCode("SHELF1").description);
  }

  @Test
  public void aTemplatesRowShowsItsPreviewAndItsDeleteRemovesIt() throws Exception {
    HubDatabase db = SettingsScreen.signedIn();
    SettingsActivity settings = SettingsScreen.open();
    TemplatesFragment templates = SettingsScreen.openFromDashboard(settings, R.id.btnTemplates);
    SettingsScreen.waitFor(() -> rows(templates) == 0);
    newTemplate(templates, "SHELF1", "Shelf Label", 1);
    newTemplate(templates, "SHELF2", "Price Tag", 1);
    SettingsScreen.back(settings);
    TemplatesFragment again = SettingsScreen.openFromDashboard(settings, R.id.btnTemplates);
    SettingsScreen.waitFor(() -> rows(again) == 2);

    row(again, 1).performClick();
    SettingsScreen.idle();
    Dialog preview = ShadowDialog.getLatestDialog();
    // Position 1 is SHELF2, so rows here follow the order the templates were saved, and position 0
    // below is SHELF1.
    assertEquals("Template: SHELF2", ((TextView) preview.findViewById(R.id.title)).getText().toString());
    // 7.5 x 2.5 cm at 8 dots per mm
    assertEquals(600, ((ImageView) preview.findViewById(R.id.imgPreview)).getDrawable().getIntrinsicWidth());
    // The preview is closed before the row's Delete is used.
    preview.dismiss();

    row(again, 0).findViewById(R.id.btnDelete).performClick();
    // The delete finishes asynchronously, so the row count is polled down to 1 before the database
    // is checked.
    SettingsScreen.waitFor(() -> rows(again) == 1);
    assertEquals(null, db.findPrintTemplateByCode("SHELF1"));
    assertEquals("Price Tag", db.findPrintTemplateByCode("SHELF2").description);
  }

  /**
   * Measures and lays out the list on every call, so a view holder exists for the position even
   * after the list has changed.
   */
  private static View row(TemplatesFragment page, int position) {
    page.templatesList.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
    page.templatesList.layout(0, 0, 480, 4000);
    return page.templatesList.findViewHolderForAdapterPosition(position).itemView;
  }

  /** Types the answer into the entry dialog that a tapped field opened and presses its OK. */
  private static void answer(String text) {
    SettingsScreen.idle();
    // Depends on the entry dialog's layout: the content's first child holds the text field at
    // index 1 and a button row at index 2, whose second button is OK. A change in that child order
    // breaks this helper.
    ViewGroup entry = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewById(android.R.id.content)).getChildAt(0);
    ((EditText) entry.getChildAt(1)).setText(text);
    ViewGroup buttons = (ViewGroup) entry.getChildAt(2);
    buttons.getChildAt(1).performClick();
    SettingsScreen.idle();
  }

  @Test
  public void theNewTemplatesFieldsTakeTheTextEnteredInTheirDialogs() throws Exception {
    HubDatabase db = SettingsScreen.signedIn();
    SettingsActivity settings = SettingsScreen.open();
    TemplatesFragment templates = SettingsScreen.openFromDashboard(settings, R.id.btnTemplates);
    SettingsScreen.waitFor(() -> rows(templates) == 0);
    templates.requireView().findViewById(R.id.btnAdd).performClick();
    SettingsScreen.idle();
    ShadowDialog.getLatestDialog().findViewById(R.id.btn2).performClick();
    SettingsScreen.idle();
    Dialog edit = ShadowDialog.getLatestDialog();

    // A tap on a field opens an entry dialog rather than accepting typing. answer fills that
    // dialog and confirms it.
    edit.findViewById(R.id.txtCode).performClick();
    answer("SHELF3");
    edit.findViewById(R.id.txtDesc).performClick();
    answer("Bin Label");
    // Only the code and description are entered. The body and the density stay as the form left
    // them, and the template is still saved.
    edit.findViewById(R.id.button).performClick();
    SettingsScreen.idle();

    assertEquals("Bin Label", db.findPrintTemplateByCode("SHELF3").description);
  }
}
