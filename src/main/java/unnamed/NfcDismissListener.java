/*
 * Switches NFC reader mode off when the card dialog closes, whatever closes it.
 */
package unnamed;

import android.content.DialogInterface;
import android.nfc.NfcAdapter;

import za.co.melsania.genesissystems.views.ui.UsersFragment;

/** The NFC card dialog's dismissal on UsersFragment (kind 1): reader mode is switched off. */
public final class NfcDismissListener implements DialogInterface.OnDismissListener {
    public final UsersFragment fragment;
    public final NfcAdapter nfcAdapter;
    public final byte kind;

    public NfcDismissListener(UsersFragment fragment, NfcAdapter nfcAdapter, byte kind) {
        this.fragment = fragment;
        this.nfcAdapter = nfcAdapter;
        this.kind = kind;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // disableReaderMode works per Activity, so the fragment's host activity is passed rather
        // than the fragment itself.
        this.nfcAdapter.disableReaderMode(this.fragment.hostActivity);
    }
}
