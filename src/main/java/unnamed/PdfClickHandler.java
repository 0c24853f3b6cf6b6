package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.core.content.FileProvider;

import za.co.melsania.genesissystems.views.PDFViewerActivity;

/**
 * PDFViewerActivity's buttons: 0 share the document, 1 save asks the system for the place to write
 * a copy (the screen's result launcher, CallbackDispatcher3 15, copies it there), 2 power closes the
 * screen, 3 the logo shows the customer display again.
 */
public final class PdfClickHandler implements View.OnClickListener {
    public final PDFViewerActivity activity;
    public final byte kind;

    public PdfClickHandler(PDFViewerActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        PDFViewerActivity act = this.activity;
        try {
            switch (this.kind) {
                case 0: {
                    Intent send = new Intent(Intent.ACTION_SEND);
                    send.setType("application/pdf");
                    send.putExtra(Intent.EXTRA_STREAM, documentUri(act));
                    send.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    act.resultLauncher.launch(Intent.createChooser(send, "Share PDF"));
                    return;
                }
                case 1: {
                    Intent create = new Intent(Intent.ACTION_CREATE_DOCUMENT);
                    create.addCategory(Intent.CATEGORY_OPENABLE);
                    create.setType("application/pdf");
                    create.putExtra(Intent.EXTRA_TITLE, "PDF_" + System.currentTimeMillis() + ".pdf");
                    act.resultLauncher.launch(create);
                    return;
                }
                case 2:
                    act.finishWithStatus();
                    return;
                default:
                    act.updateDisplays();
            }
        } catch (Exception e) {
            act.dialogs.showError(e.getMessage());
        }
    }

    /** The shown document as a content URI: the given URI, or the local file through the app's FileProvider. */
    private static Uri documentUri(PDFViewerActivity act) {
        if (act.fileUri != null) {
            return act.fileUri;
        }
        if (act.localFile != null) {
            return FileProvider.getUriForFile(act, act.getPackageName(), act.localFile);
        }
        return Uri.parse(act.urlString);
    }
}
