/*
 * Shows a message, details and a URL-loaded picture on a second display for the customer. onCreate
 * inflates the layout and binds the views; each setter then fills one view, with the picture
 * loaded through AppUtils.loadImage.
 */
package unnamed;

import android.app.Presentation;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrinix.genservicedesk.R;

/**
 * The customer-facing presentation on a second display: a header line, a message, details and an
 * image loaded from a URL.
 */
public final class InfoDialog extends Presentation {
    public TextView headerView;
    public TextView messageView;
    public TextView detailsView;
    public ImageView imageView;

    public InfoDialog(Context outerContext, Display display) {
        super(outerContext, display);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.presentation_info);
        headerView = findViewById(R.id.txtPresentationHeader);
        messageView = findViewById(R.id.txtPresentationMessage);
        detailsView = findViewById(R.id.txtPresentationDetails);
        imageView = findViewById(R.id.imgPresentation);
    }

    public final void setMessage(CharSequence message) {
        // Dialog.create() runs onCreate only if the dialog has not been built yet, so the views
        // are bound before they are set. Without it, a setter called before show() would hit an
        // unassigned view.
        create();
        messageView.setText(message);
    }

    public final void setDetails(CharSequence details) {
        create();
        detailsView.setText(details);
    }

    public final void setImage(String url) {
        create();
        AppUtils.loadImage(getContext(), url, imageView);
    }
}
