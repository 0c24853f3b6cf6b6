package za.co.melsania.genesissystems.views;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;

/**
 * STAND-IN for Android's PDF renderer, whose native PDF library Robolectric lacks (without it the
 * PDF viewer's page view fails to open any document): a document opens as one blank A4 page and
 * its pages draw nothing. Tests that open the PDF viewer name it in their @Config(shadows = ...).
 */
@Implements(PdfRenderer.class)
public class PdfRendererStandIn {
  @RealObject
  private PdfRenderer real;

  @Implementation
  protected void __constructor__(ParcelFileDescriptor input) {
  }

  @Implementation
  protected int getPageCount() {
    return 1;
  }

  @Implementation
  protected PdfRenderer.Page openPage(int index) {
    return Shadow.newInstance(PdfRenderer.Page.class, new Class<?>[] {PdfRenderer.class, int.class}, new Object[] {real, index});
  }

  @Implementation
  protected void close() {
  }

  @Implementation
  protected void finalize() {
  }

  /** A page of the stand-in's document: A4 in points, drawing nothing. */
  @Implements(PdfRenderer.Page.class)
  public static class Page {
    @Implementation
    protected void __constructor__(PdfRenderer document, int index) {
    }

    @Implementation
    protected int getWidth() {
      return 595;
    }

    @Implementation
    protected int getHeight() {
      return 842;
    }

    @Implementation
    protected void render(Bitmap destination, Rect clip, Matrix transform, int mode) {
    }

    @Implementation
    protected void close() {
    }

    @Implementation
    protected void finalize() {
    }
  }
}
