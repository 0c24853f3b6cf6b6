package unnamed;

import android.nfc.NfcAdapter;
import android.nfc.Tag;

import za.co.melsania.genesissystems.views.SetupActivity;

/**
 * The set-up screen's NFC reader (kind 1): the card's text (its NDEF text, else its tag id, as
 * NfcUtils.readTagText reads it) goes to the screen's enrolment (ActionRunnable kind 8) on the UI
 * thread.
 */
public final class NfcReaderCallback implements NfcAdapter.ReaderCallback {
    public final SetupActivity activity;
    public final byte kind;

    public NfcReaderCallback(SetupActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onTagDiscovered(Tag tag) {
        activity.runOnUiThread(new ActionRunnable(activity, NfcUtils.readTagText(tag), (byte) 8));
    }
}
