/*
 * Writes the encrypted payload to a discovered NFC tag and reports the resulting card identifier
 * to the users screen. Tags without NDEF support are formatted and written when they list
 * NdefFormatable; NDEF tags are connected, checked for writability and capacity, then written,
 * with formatting as the fallback after connect or write errors. When writing fails, the card id
 * becomes the tag's existing NDEF text or, if that is blank, its ID in colon-separated hex. Reader
 * mode is then turned off and the id and success flag are handed to the UI thread.
 */
package unnamed;

import android.nfc.FormatException;
import android.nfc.NdefMessage;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.Ndef;
import android.util.Log;

import java.io.IOException;
import java.util.Arrays;

import za.co.melsania.genesissystems.views.ui.UsersFragment;
import za.co.melsania.genesissystems.widgets.MyAppActivity;

public final class NfcWriteCallback implements NfcAdapter.ReaderCallback {
   public final UsersFragment fragment;
   public final String encryptedPayload;
   public final String profilePayload;
   public final NfcAdapter nfcAdapter;
   public final User listener;

   public NfcWriteCallback(UsersFragment fragment, String encryptedPayload, String profilePayload, NfcAdapter nfcAdapter, User listener) {
      this.fragment = fragment;
      this.encryptedPayload = encryptedPayload;
      this.profilePayload = profilePayload;
      this.nfcAdapter = nfcAdapter;
      this.listener = listener;
   }

   @Override
   public final void onTagDiscovered(Tag tag) {
      String payload = this.encryptedPayload;
      Log.i("NFC", "write encryptedPayload length=" + payload.length());
      boolean ok = false;
      if (!NfcUtils.hasNdefTech(tag)) {
         String[] techList = tag.getTechList();
         int index = 0;
         while (true) {
            // Reaching the end of the tech list means neither NDEF nor NdefFormatable is
            // available, so ok stays false.
            if (index >= techList.length) {
               Log.w("ORBIT-SUITE", "writeTag: tag does not support NDEF (techs: " + Arrays.toString(tag.getTechList()) + ")");
               break;
            }

            if (techList[index].equals("android.nfc.tech.NdefFormatable")) {
               ok = NfcUtils.formatAndWriteNdefTag(tag, payload);
               break;
            }

            index++;
         }
      } else {
         NdefMessage message = NfcUtils.toNdefMessage(payload);
         Ndef ndef = Ndef.get(tag);
         boolean written;
         if (ndef != null) {
            try {
               write: {
                  // Up to three connection attempts before falling back to formatting the tag
                  int attempt = 0;
                  while (true) {
                     try {
                        // Each IOException from connect is logged with its attempt number, waits
                        // 50 ms and retries; the failure at attempt index 2 hands the tag to
                        // formatting instead.
                        if (attempt < 3 && !ndef.isConnected()) {
                           ndef.connect();
                        }
                        break;
                     } catch (IOException e) {
                        int nextAttempt = attempt + 1;
                        Log.w("ORBIT-SUITE", "NFC write connect attempt " + nextAttempt + " failed: " + e.getMessage());
                        if (attempt == 2) {
                           Log.w("ORBIT-SUITE", "writeNdefTag failed after 3 attempts, trying NdefFormatable");
                           written = NfcUtils.formatAndWriteNdefTag(tag, payload);
                           break write;
                        }

                        try {
                           Thread.sleep(50L);
                        } catch (InterruptedException interrupted) {
                           // Restores the interrupt flag cleared by the interrupted sleep so it
                           // stays visible to the thread.
                           Thread.currentThread().interrupt();
                        }

                        attempt = nextAttempt;
                     }
                  }

                  if (!ndef.isWritable()) {
                     Log.w("ORBIT-SUITE", "writeNdefTag: tag is read-only");
                     written = false;
                     break write;
                  }

                  // Rejects the write when the serialized message is larger than the tag's
                  // reported maximum size.
                  if (ndef.getMaxSize() < message.toByteArray().length) {
                     Log.w("ORBIT-SUITE", "writeNdefTag: message too large for tag");
                     written = false;
                     break write;
                  }

                  ndef.writeNdefMessage(message);
                  Log.i("ORBIT-SUITE", "writeNdefTag: success");
                  written = true;
               }
            } catch (IOException | FormatException e) {
               Log.w("ORBIT-SUITE", "writeNdefTag failed (" + e.getMessage() + "), trying NdefFormatable");
               // Write or format errors from the NDEF path also fall back to formatting the tag.
               written = NfcUtils.formatAndWriteNdefTag(tag, payload);
            } finally {
               try {
                  // The Ndef connection is closed on every exit from the write path, including the
                  // fallbacks, and a close error is ignored.
                  ndef.close();
               } catch (IOException ignored) {
               }
            }
         } else {
            Log.w("ORBIT-SUITE", "writeNdefTag: Ndef.get returned null");
            written = false;
         }

         if (written) {
            ok = true;
         } else {
            Log.w("ORBIT-SUITE", "writeTag: NDEF write failed, tag may be read-only or unsupported");
         }
      }

      Log.i("NFC", "write ok=" + ok);
      if (!ok) {
         // After a failed write the card id is read back from the tag rather than taken from the
         // payload.
         payload = NfcUtils.readNdef(tag);
         if (payload != null && !payload.trim().isEmpty()) {
            Log.d("CARD", payload);
         } else {
            payload = NfcUtils.toColonHex(tag.getId());
            Log.d("CARD_TAG_ID", payload);
         }
      }

      // Trimming and uppercasing turn, for example, " ab:cd " into "AB:CD".
      String cardId = payload.trim().toUpperCase();
      UsersFragment fragment = this.fragment;
      MyAppActivity activity = fragment.activity;
      // Reader mode is switched off before the UI update is posted, so no further tags reach this
      // callback.
      this.nfcAdapter.disableReaderMode(activity);
      fragment.activity.runOnUiThread(new UiUpdate(fragment, cardId, this.listener, ok));
   }
}
