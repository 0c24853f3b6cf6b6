/*
 * Callback applied to a PdfRenderer page that stores the page's width and height as a Size in the
 * renderer's pageSizes under pageIndex. Kind 0 returns the new Size; any other kind returns oc6.a.
 */
package unnamed;

import android.graphics.pdf.PdfRenderer;
import android.util.Size;

public final class PageSizeFunction implements o02 {
    public final byte kind;
    public final int pageIndex;
    public final PdfPageRenderer renderer;

    public PageSizeFunction(PdfPageRenderer pdfPageRenderer, int i, byte b) {
        this.kind = b;
        this.renderer = pdfPageRenderer;
        this.pageIndex = i;
    }

    @Override
    public final Object b(Object obj) {
        byte kind = this.kind;
        int index = this.pageIndex;
        PdfPageRenderer pdfPageRenderer = this.renderer;
        // Any argument that is not a PdfRenderer.Page fails here with ClassCastException.
        PdfRenderer.Page page = (PdfRenderer.Page) obj;
        switch (kind) {
            case 0: {
                Size size = new Size(page.getWidth(), page.getHeight());
                pdfPageRenderer.pageSizes.put(Integer.valueOf(index), size);
                return size;
            }
            default:
                pdfPageRenderer.pageSizes.put(Integer.valueOf(index), new Size(page.getWidth(), page.getHeight()));
                return oc6.a;
        }
    }
}
