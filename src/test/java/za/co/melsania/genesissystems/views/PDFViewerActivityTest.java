/*
 * Builds PDFViewerActivity under Robolectric from three kinds of intent: one carrying a PDF file
 * written with OpenPDF, the one started by the settings menu's app-manual button, and one with no
 * file. The renderer shadows named in @Config let documents open without Android's native PDF
 * library. The manual test also follows the save path. It answers the system's create-document
 * request with a content URI whose writes the shadow content resolver collects in memory.
 */
package za.co.melsania.genesissystems.views;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.lowagie.text.Document;
import com.lowagie.text.Paragraph;
import com.lowagie.text.pdf.PdfWriter;
import com.solrinix.genservicedesk.R;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import unnamed.FreshApp;
import za.co.melsania.genesissystems.views.ui.SettingsScreen;

/**
 * The PDF viewer shows a PDF file it is given, the app's manual from the settings menu (saved where the user picks), and
 * says so when it is given none.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {PdfRendererStandIn.class, PdfRendererStandIn.Page.class})
public class PDFViewerActivityTest {

  @Before
  public void startAfresh() {
    FreshApp.reset();
  }

  private Context context;

  @Before
  public void signedIn() {
    context = RuntimeEnvironment.getApplication();
    // Unlike the other screens' tests, no site profile is saved here; the viewer is opened with
    // just a signed-in user.
    context.getSharedPreferences(context.getString(R.string.app_name), Context.MODE_PRIVATE).edit()
        .putString("USERCODE", "TECH01").putString("USERID", "7").commit();
  }

  @Test
  public void aGivenPdfFileIsShownUnderItsNameWithShareAndSave() throws Exception {
    // A real one-paragraph PDF is written with OpenPDF into the cache directory, and the File
    // itself is passed as the FILE extra, since File is Serializable.
    File pdf = new File(context.getCacheDir(), "Invoice-1001.pdf");
    Document document = new Document();
    try (FileOutputStream out = new FileOutputStream(pdf)) {
      PdfWriter.getInstance(document, out);
      document.open();
      document.add(new Paragraph("Invoice 1001"));
      document.close();
    }
    Intent intent = new Intent(context, PDFViewerActivity.class);
    intent.putExtra("FILE", pdf);

    PDFViewerActivity screen = Robolectric.buildActivity(PDFViewerActivity.class, intent).setup().get();
    ShadowLooper.idleMainLooper();

    // The header shows the file's name, not its path.
    assertEquals("Invoice-1001.pdf", screen.headerText.getText().toString());
    assertEquals(View.VISIBLE, screen.shareButton.getVisibility());
    assertEquals(View.VISIBLE, screen.saveButton.getVisibility());
  }

  @Test
  public void theAppManualOpensFromTheSettingsMenuAndIsSavedWhereTheUserPicks() throws Exception {
    // SettingsScreen helpers sign in, open the settings page and idle it; storage permissions are
    // granted before the menu is used.
    SettingsScreen.signedIn();
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE,
        android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
    SettingsActivity settings = SettingsScreen.open();
    SettingsScreen.page(settings).requireView().findViewById(R.id.btnMenu).performClick();
    SettingsScreen.idle();
    ShadowDialog.getLatestDialog().findViewById(R.id.btnAppManual).performClick();
    // The intent started by the app-manual button is used as-is to build the viewer.
    Intent opened = shadowOf(settings).getNextStartedActivity();

    PDFViewerActivity screen = Robolectric.buildActivity(PDFViewerActivity.class, opened).setup().get();
    ShadowLooper.idleMainLooper();

    assertFalse(screen.isFinishing());
    assertEquals(View.VISIBLE, screen.shareButton.getVisibility());
    byte[] manual;
    try (java.io.InputStream in = context.getAssets().open("MANUAL.pdf")) {
      manual = in.readAllBytes();
    }
    // The viewer's local file must be a byte-for-byte copy of the MANUAL.pdf asset.
    assertArrayEquals(manual, java.nio.file.Files.readAllBytes(screen.localFile.toPath()));

    // Save asks the system for the place; the place the user picks is a document of its provider.
    screen.saveButton.performClick();
    Intent ask = shadowOf(screen).getNextStartedActivityForResult().intent;
    assertEquals(Intent.ACTION_CREATE_DOCUMENT, ask.getAction());
    assertEquals("application/pdf", ask.getType());
    android.net.Uri place = android.net.Uri.parse("content://com.android.externalstorage.documents/document/primary%3Amanual.pdf");
    java.io.ByteArrayOutputStream written = new java.io.ByteArrayOutputStream();
    // Anything the app writes to this URI through the content resolver is collected in the byte
    // buffer, so the saved bytes can be compared with the asset.
    shadowOf(context.getContentResolver()).registerOutputStream(place, written);
    // Answers the create-document request as the picker would, with RESULT_OK and the chosen URI
    // as data.
    shadowOf(screen).receiveResult(ask, android.app.Activity.RESULT_OK, new Intent().setData(place));
    ShadowLooper.idleMainLooper();

    assertEquals("File saved.", ShadowToast.getTextOfLatestToast());
    assertArrayEquals(manual, written.toByteArray());
  }

  @Test
  public void withoutAFileTheViewerSaysNoneWasSelected() {
    // The intent has no FILE extra, so the viewer reports this by toast and hides share and save.
    PDFViewerActivity screen = Robolectric.buildActivity(PDFViewerActivity.class,
        new Intent(context, PDFViewerActivity.class)).setup().get();
    ShadowLooper.idleMainLooper();

    assertEquals("No file was selected.", ShadowToast.getTextOfLatestToast());
    assertEquals(View.GONE, screen.shareButton.getVisibility());
    assertEquals(View.GONE, screen.saveButton.getVisibility());
  }
}
