package unnamed;

import android.widget.Toast;

import za.co.melsania.genesissystems.views.NFCReaderActivity;

/**
 * Shows what ConnectivityRunnable kind 26 read from an NFC tag on the reader screen, on its UI
 * thread: kind 0 the tag id (no readable content), 1 the NDEF text, 2 the tag id of an empty NDEF
 * tag.
 */
public final class UiUpdateRunnable implements Runnable {
    public final NFCReaderActivity activity;
    public final String text;
    public final byte kind;

    public UiUpdateRunnable(NFCReaderActivity activity, String text, byte kind) {
        this.activity = activity;
        this.text = text;
        this.kind = kind;
    }

    @Override
    public void run() {
        String label;
        switch (kind) {
            case 1:
                label = "NFC data: ";
                break;
            case 2:
                label = "Empty NFC tag, id: ";
                break;
            default:
                label = "NFC tag id: ";
                break;
        }
        Toast.makeText(activity, label + text, Toast.LENGTH_LONG).show();
    }
}
