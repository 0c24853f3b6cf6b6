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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import unnamed.FreshApp;
import za.co.melsania.genesissystems.views.ui.SettingsScreen;

/** The PDF viewer shows a PDF file it is given, the app's manual from the settings menu, and says so when it is given none. */
@RunWith(RobolectricTestRunner.class)
public class PDFViewerActivityTest {

  @Before
  public void startAfresh() {
    FreshApp.reset();
  }

  private Context context;

  @Before
  public void signedIn() {
    context = RuntimeEnvironment.getApplication();
    context.getSharedPreferences(context.getString(R.string.app_name), Context.MODE_PRIVATE).edit()
        .putString("USERCODE", "TECH01").putString("USERID", "7").commit();
  }

  @Test
  public void aGivenPdfFileIsShownUnderItsNameWithShareAndSave() throws Exception {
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

    assertEquals("Invoice-1001.pdf", screen.headerText.getText().toString());
    assertEquals(View.VISIBLE, screen.shareButton.getVisibility());
    assertEquals(View.VISIBLE, screen.saveButton.getVisibility());
  }

  @Test
  public void theAppManualOpensFromTheSettingsMenu() throws Exception {
    SettingsScreen.signedIn();
    SettingsActivity settings = SettingsScreen.open();
    SettingsScreen.page(settings).requireView().findViewById(R.id.btnMenu).performClick();
    SettingsScreen.idle();
    ShadowDialog.getLatestDialog().findViewById(R.id.btnAppManual).performClick();
    Intent opened = shadowOf(settings).getNextStartedActivity();

    PDFViewerActivity screen = Robolectric.buildActivity(PDFViewerActivity.class, opened).setup().get();
    ShadowLooper.idleMainLooper();

    assertFalse(screen.isFinishing());
    assertEquals(View.VISIBLE, screen.shareButton.getVisibility());
    try (java.io.InputStream manual = context.getAssets().open("MANUAL.pdf")) {
      assertArrayEquals(manual.readAllBytes(), java.nio.file.Files.readAllBytes(screen.localFile.toPath()));
    }
  }

  @Test
  public void withoutAFileTheViewerSaysNoneWasSelected() {
    PDFViewerActivity screen = Robolectric.buildActivity(PDFViewerActivity.class,
        new Intent(context, PDFViewerActivity.class)).setup().get();
    ShadowLooper.idleMainLooper();

    assertEquals("No file was selected.", ShadowToast.getTextOfLatestToast());
    assertEquals(View.GONE, screen.shareButton.getVisibility());
    assertEquals(View.GONE, screen.saveButton.getVisibility());
  }
}
