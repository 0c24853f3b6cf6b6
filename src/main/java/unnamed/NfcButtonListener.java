package unnamed;

import android.nfc.NfcAdapter;
import android.view.View;

import za.co.melsania.genesissystems.views.ui.UsersFragment;

/**
 * The NFC card dialog's close (kind 0) and cancel (kind 1) buttons on UsersFragment: reader mode
 * is switched off and the dialog closed.
 */
public final class NfcButtonListener implements View.OnClickListener {
    public final UsersFragment fragment;
    public final NfcAdapter nfcAdapter;
    public final byte kind;

    public NfcButtonListener(UsersFragment fragment, NfcAdapter nfcAdapter, byte kind) {
        this.fragment = fragment;
        this.nfcAdapter = nfcAdapter;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        this.nfcAdapter.disableReaderMode(this.fragment.hostActivity);
        if (this.fragment.nfcDialog != null) {
            this.fragment.nfcDialog.dismiss();
        }
    }
}
