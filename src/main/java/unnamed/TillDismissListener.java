package unnamed;

import android.content.DialogInterface;

/** The image dialog of ImageDownloadTask kind 0 was closed: its share callback stops (onStop). */
public final class TillDismissListener implements DialogInterface.OnDismissListener {
    public final ShareCallback callback;

    public TillDismissListener(ShareCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        callback.onStop();
    }
}
