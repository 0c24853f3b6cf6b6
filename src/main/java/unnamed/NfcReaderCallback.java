package unnamed;

import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.Ndef;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import za.co.melsania.genesissystems.views.SetupActivity;

/**
 * The set-up screen's NFC reader (kind 1): a set-up card is read like a scanned set-up code. The
 * first text record of the card goes to the screen's scan handler (SetupResultHandler) (JSON configures the
 * profile, other text is a shop code); a card without one gives its id. nfcBusy keeps a second
 * card out until the first is handled; the error dialog's close clears it.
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
        SetupActivity a = activity;
        if (a.nfcBusy) {
            return;
        }
        a.nfcBusy = true;
        String text = "";
        try {
            Ndef ndef = Ndef.get(tag);
            if (ndef != null) {
                ndef.connect();
                NdefMessage message = ndef.getNdefMessage();
                ndef.close();
                if (message != null) {
                    for (NdefRecord record : message.getRecords()) {
                        if (record.getTnf() == NdefRecord.TNF_WELL_KNOWN
                                && Arrays.equals(record.getType(), NdefRecord.RTD_TEXT)) {
                            byte[] payload = record.getPayload();
                            int langLength = payload[0] & 0x3F;
                            text = new String(payload, 1 + langLength, payload.length - 1 - langLength,
                                    StandardCharsets.UTF_8).trim();
                            break;
                        }
                    }
                }
            }
            if (text.isEmpty() && tag.getId() != null) {
                StringBuilder sb = new StringBuilder();
                for (byte b : tag.getId()) {
                    sb.append(String.format("%02X", b));
                }
                text = sb.toString();
            }
        } catch (Exception e) {
            e.fillInStackTrace();
        }
        final String code = text;
        a.runOnUiThread(() -> {
            if (code.isEmpty()) {
                a.dialogs.showErrorDialog(true, "Could not read NFC card data. Please try again.",
                        new MultiCallbackHandler2(a, (byte) 2));
            } else {
                a.nfcBusy = false;
                new SetupResultHandler(a).onScanResult(code);
            }
        });
    }
}
