/*
 * Callback for a PdfRendererView whose kind picks one of three reactions to a single value. An
 * error is forwarded to the view's H0 callback if one is set. A page number is passed to the
 * view's e method for kind 1. Any other kind schedules rendering of that page at the recycler
 * view's current width and height. Every path returns UnitValue.INSTANCE.
 */
package unnamed;

import com.rajat.pdfviewer.PdfRendererView;

public final class PdfRendererCallback implements ResultHandler {
   // 0: error, 1: page change, otherwise: render request
   public final byte kind;
   public final PdfRendererView view;

   public PdfRendererCallback(PdfRendererView view, byte kind) {
      this.kind = kind;
      this.view = view;
   }

   @Override
   public final Object invoke(Object value) {
      byte kind = this.kind;
      UnitValue unit = UnitValue.INSTANCE;
      PdfRendererView view = this.view;
      switch (kind) {
      case 0: {
         Throwable error = (Throwable) value;
         int constant = PdfRendererView.I0;
         // getClass on error is only a null check before the error is forwarded.
         error.getClass();
         ErrorCallback callback = view.H0;
         if (callback != null) {
            callback.onError(error);
         }

         return unit;
      }
      case 1: {
         int page = (Integer) value;
         int constant = PdfRendererView.I0;
         view.e(page);
         return unit;
      }
      default: {
         int page = (Integer) value;
         PdfPageRenderer renderer = view.c;
         // A missing renderer c is reported under the name pdfRendererCore, and then the call
         // throws.
         if (renderer == null) {
            Equator.reportMissing("pdfRendererCore");
            throw null;
         }

         renderer.scheduleRender(page, view.getRecyclerView().getWidth(), view.getRecyclerView().getHeight(), 0);
         return unit;
      }
      }
   }
}
