package unnamed;

import android.view.View;

/**
 * A button of ImageDownloadTask kind 0's image dialog, handed to its share callback: kind 0 Print
 * (onStart; shown only when the dialog is opened with printing), 1 Share Image, 2 Share Text.
 */
public final class ImageButtonListener implements View.OnClickListener {
    public final ShareCallback callback;
    public final byte kind;

    public ImageButtonListener(ShareCallback callback, byte kind) {
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0:
                callback.onStart();
                return;
            case 1:
                callback.shareBitmap();
                return;
            default:
                callback.shareText();
        }
    }
}
