/*
 * Handles a dialog click on the PDF viewer by the type byte: type 0 posts an ActivityRunnable to
 * the UI thread, type 1 passes the WRITE_EXTERNAL_STORAGE permission name to c1.a, and any other
 * type calls w with W0.
 */
package unnamed;

import android.content.DialogInterface;

import com.rajat.pdfviewer.PdfViewerActivity;

public final class PdfViewerClickListener implements DialogInterface.OnClickListener {
    public final byte type;
    public final PdfViewerActivity activity;

    public PdfViewerClickListener(PdfViewerActivity pdfViewerActivity, byte type) {
        this.type = type;
        this.activity = pdfViewerActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        byte currentType = this.type;
        PdfViewerActivity pdfViewerActivity = this.activity;
        switch (currentType) {
            case 0: {
                boolean flag = PdfViewerActivity.d1;
                pdfViewerActivity.runOnUiThread(new ActivityRunnable(pdfViewerActivity, (byte) 19));
                return;
            }
            case 1: {
                boolean flag = PdfViewerActivity.d1;
                // Dereferences the dialog, so a null dialog throws NullPointerException before
                // c1.a is reached.
                dialogInterface.getClass();
                pdfViewerActivity.c1.a("android.permission.WRITE_EXTERNAL_STORAGE");
                return;
            }
            default: {
                pdfViewerActivity.w(pdfViewerActivity.W0);
            }
        }
    }
}
