/*
 * Static helpers for NFC tags on Android: building and formatting a tag with a text/plain NDEF
 * message, reading text from a tag, turning NDEF records into a string, and two HMAC-SHA256
 * helpers that share one key. readTagText tries the NDEF reader first, then the IsoDep, MIFARE
 * Ultralight and MIFARE Classic readers. It takes the first nonblank trimmed result and otherwise
 * falls back to the tag ID as colon-separated hex. parseNdefMessage and toReadableString are
 * shared by the readers, and toColonHex formats bytes for both results and logs.
 */
package unnamed;

import android.nfc.FormatException;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.Tag;
import android.nfc.tech.IsoDep;
import android.nfc.tech.MifareClassic;
import android.nfc.tech.MifareUltralight;
import android.nfc.tech.Ndef;
import android.nfc.tech.NdefFormatable;
import android.util.Log;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.Mac;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public abstract class NfcUtils {
    /**
     * Builds one MIME record of type text/plain with an empty ID and the UTF-8 bytes of text as
     * payload; parseNdefMessage reads such a record back through its MIME branch.
     */
    public static NdefMessage toNdefMessage(String text) {
        byte[] textBytes = text.getBytes(StandardCharsets.UTF_8);

        NdefRecord textRecord = new NdefRecord(
                NdefRecord.TNF_MIME_MEDIA,
                "text/plain".getBytes(StandardCharsets.US_ASCII),
                new byte[0],
                textBytes
        );

        NdefRecord[] records;

        records = new NdefRecord[] { textRecord };

        return new NdefMessage(records);
    }

    /**
     * Turns hex into bytes, two digits per byte with the first as the high nibble, so 4a01 gives
     * 0x4A, 0x01; an odd-length string makes charAt throw on the missing last digit. The bytes are
     * then decrypted with AES in CTR mode, which needs no padding, and read as UTF-8.
     */
    public static String decryptPayload(String hex)
            throws InvalidAlgorithmParameterException, InvalidKeyException,
            NoSuchAlgorithmException, BadPaddingException,
            IllegalBlockSizeException, NoSuchPaddingException {
        int len = hex.length();
        byte[] ct = new byte[hex.length() / 2];

        for (int i = 0; i < len; i += 2) {
            ct[i / 2] = (byte) ((Character.digit(hex.charAt(i), 16) << 4) + Character.digit(hex.charAt((i + 1)), 16));
        }

        // A new Cipher and Mac are created on every call, so no crypto object is shared between
        // calls or threads.
        Cipher AES = Cipher.getInstance("AES/CTR/NoPadding");
        Mac SHA256 = Mac.getInstance("HmacSHA256");
        byte[] keyBytes = "NFC_CARD_KEY_PLACEHOLDER".getBytes(StandardCharsets.UTF_8);

        SHA256.init(new SecretKeySpec(keyBytes, "HmacSHA256"));
        // the AES key is the HMAC of an empty message
        SecretKeySpec derivedKey = new SecretKeySpec(SHA256.doFinal(new byte[0]), "AES");
        AES.init(Cipher.DECRYPT_MODE, derivedKey, new IvParameterSpec(new byte[16]));

        return new String(AES.doFinal(ct), StandardCharsets.UTF_8);
    }

    /**
     * Formatting writes msg as the tag's first message in one step. NdefFormatable.get returns
     * null when the tag does not list that technology, and that case returns false without
     * connecting.
     */
    public static boolean formatAndWriteNdefTag(Tag tag, String newText) {
        NdefMessage msg = toNdefMessage(newText);
        NdefFormatable ndf = NdefFormatable.get(tag);

        if (ndf == null) {
            Log.w("NORTHWIND-NFC", "formatAndWriteNdefTag: NdefFormatable.get returned null");
            return false;
        }

        try {
            ndf.connect();
            ndf.format(msg);
            Log.i("NORTHWIND-NFC", "formatAndWriteNdefTag: success");
            return true;
        } catch (IOException | FormatException e) {
            Log.e("NORTHWIND-NFC", "formatAndWriteNdefTag: " + e.getMessage());
            return false;
        } finally {
            // close runs even when connect or format failed, so the tag is released on every path
            // after get.
            try {
                ndf.close();
            } catch (IOException ignored) {
                // close failures are ignored
            }
        }
    }

    /**
     * Computes HMAC-SHA256 over the UTF-8 payload with the same key as decryptPayload. It then
     * loops over the first 10 of the 32 MAC bytes, appending each one as String.format renders it
     * with the given pattern.
     */
    public static String hmacShortHex(String payload)
            throws InvalidKeyException, NoSuchAlgorithmException {
        Mac mac = Mac.getInstance("HmacSHA256");
        byte[] keyBytes = "NFC_CARD_KEY_PLACEHOLDER".getBytes(StandardCharsets.UTF_8);

        mac.init(new SecretKeySpec(keyBytes, "HmacSHA256"));

        byte[] result = mac.doFinal(payload.getBytes(StandardCharsets.UTF_8));
        StringBuilder sb = new StringBuilder(20);

        for (byte i = 0; i < 10; i++) {
            sb.append(String.format("", result[i]));
        }

        return sb.toString();
    }

    /**
     * Checks the ISO 7816 status word that ends an APDU response: the last two bytes must be 0x90
     * 0x00, which are 144 and 0. Masking with 255 compares them as unsigned values; a null
     * response or one shorter than two bytes gives false.
     */
    public static boolean isSuccessStatus(byte[] response) {
        return response != null && response.length >= 2
                && (response[response.length - 2] & 255) == 144
                && (response[response.length - 1] & 255) == 0;
    }

    /**
     * Matches the technology class name exactly as Tag.getTechList reports it.
     */
    public static boolean hasNdefTech(Tag tag) {
        String[] techList = tag.getTechList();

        for (String tech : techList) {
            if (tech.equals("android.nfc.tech.Ndef")) return true;
        }

        return false;
    }

    /**
     * Joins the text of all records with no separator between them; records with a null or empty
     * payload are logged but add nothing.
     */
    public static String parseNdefMessage(NdefMessage ndefMessage) {
        StringBuilder sb = new StringBuilder();
        NdefRecord[] recs = ndefMessage.getRecords();
        Log.d("NFC_NDEF", "Records: " + recs.length);

        for (NdefRecord rec : recs) {
            byte[] payload = rec.getPayload();
            String payloadStatus = payload == null ? "null" : (payload.length == 0 ? "empty" : toColonHex(payload));
            Log.d("NFC_NDEF", "" + rec.getTnf() + " type=" + toColonHex(rec.getType()) + " payload=" + payloadStatus);

            if (payload != null && payload.length != 0) {
                switch (rec.getTnf()) {
                    case 0: // TNF_EMPTY
                        break;
                    case 1: // TNF_WELL_KNOWN
                        if (Arrays.equals(rec.getType(), NdefRecord.RTD_TEXT)) {
                            // The low six bits of a text record's status byte give the language
                            // code length, and the text starts right after the code. For example,
                            // payload 02 'e' 'n' 'H' 'i' gives langLen 2, offset 3 and the text
                            // Hi. A payload too short to hold any text goes to toReadableString.
                            int langLen = payload[0] & 63;
                            int langOffset = langLen + 1;
                            if (langOffset < payload.length) {
                                sb.append(new String(payload, langOffset, payload.length - langOffset, StandardCharsets.UTF_8));
                            } else {
                                sb.append(toReadableString(payload));
                            }
                        } else if (Arrays.equals(rec.getType(), NdefRecord.RTD_URI)) {
                            sb.append(rec.toUri());
                        } else if (Arrays.equals(rec.getType(), NdefRecord.RTD_SMART_POSTER)) {
                            try {
                                // A smart poster's payload is itself an NDEF message, so it is
                                // parsed recursively; a malformed one is shown through
                                // toReadableString instead.
                                sb.append(parseNdefMessage(new NdefMessage(payload)));
                            } catch (FormatException e) {
                                sb.append(toReadableString(payload));
                            }
                        } else {
                            sb.append(toReadableString(payload));
                        }
                        break;
                    case 2: // TNF_MIME_MEDIA
                        sb.append(new String(payload, StandardCharsets.UTF_8));
                        break;
                    case 3: // TNF_ABSOLUTE_URI
                        // The URI is held in the record's type field, so the type is written
                        // first, followed by the payload.
                        sb.append(new String(rec.getType(), StandardCharsets.UTF_8));
                        sb.append(new String(payload, StandardCharsets.UTF_8));
                        break;
                    default:
                        sb.append(toReadableString(payload));
                        break;
                }
            }
        }

        Log.d("NFC_NDEF", "parseNdefMessage result: " + sb);
        return sb.toString();
    }

    /**
     * Each technology loop calls its reader at most once, breaking after the first matching entry,
     * and moves on when the reader gives null or blank text.
     */
    public static String readTagText(Tag tag) {
        String result;

        if (hasNdefTech(tag)) {
            result = readNdef(tag);
            if (result != null && !result.trim().isEmpty()) {
                return result.trim();
            }
        }

        for (String tech : tag.getTechList()) {
            if (tech.equals("android.nfc.tech.IsoDep")) {
                result = readIsoDep(tag);
                if (result != null && !result.trim().isEmpty()) {
                    return result.trim();
                }

                break;
            }
        }

        for (String tech : tag.getTechList()) {
            if (tech.equals("android.nfc.tech.MifareUltralight")) {
                result = readMifareUltralight(tag);
                if (result != null && !result.trim().isEmpty()) {
                    return result.trim();
                }

                break;
            }
        }

        for (String tech : tag.getTechList()) {
            if (tech.equals("android.nfc.tech.MifareClassic")) {
                result = readMifareClassic(tag);
                if (result != null && !result.trim().isEmpty()) {
                    return result.trim();
                }

                break;
            }
        }

        // Reached only when no reader produced nonblank text.
        return toColonHex(tag.getId());
    }

    /**
     * Follows the NFC Forum Type 4 read sequence: select the NDEF application, select and read the
     * capability container, select the NDEF file it names, read the two-byte length, then read the
     * message. Any failed status word, IOException or FormatException returns null.
     * try-with-resources skips close when IsoDep.get returns null.
     */
    private static String readIsoDep(Tag tag) {
        try (IsoDep isoDep = IsoDep.get(tag)) {
            if (isoDep == null) return null;
            isoDep.connect();

            // SELECT NDEF Tag Application
            byte[] aid = {};
            byte[] selectApp = new byte[13];
            selectApp[0] = 0x00;
            // The header is CLA 00, then INS A4 (SELECT, written here as -92), P1 04 to select by
            // name and P2 00. It is followed by Lc 7 for the seven identifier bytes and a trailing
            // Le of 00.
            selectApp[1] = (byte)-92;
            selectApp[2] = 0x04;
            selectApp[3] = 0x00;
            selectApp[4] = 0x07;
            System.arraycopy(aid, 0, selectApp, 5, 7);
            selectApp[12] = 0x00;
            byte[] resp = isoDep.transceive(selectApp);
            if (!isSuccessStatus(resp)) {
                Log.w("NORTHWIND-NFC", "readIsoDep: SELECT app failed: " + toColonHex(resp));
                return null;
            }

            // SELECT Capability Container
            byte[] ccSelect = {};
            resp = isoDep.transceive(ccSelect);
            if (!isSuccessStatus(resp)) {
                Log.w("NORTHWIND-NFC", "readIsoDep: SELECT CC failed: " + toColonHex(resp));
                return null;
            }

            // READ Capability Container to get NDEF file ID
            byte[] ccRead = {};
            resp = isoDep.transceive(ccRead);
            // Seventeen bytes is the minimum for the container data read here plus the two status
            // bytes.
            if (!isSuccessStatus(resp) || resp.length < 17) {
                Log.w("NORTHWIND-NFC", "readIsoDep: READ CC failed: " + toColonHex(resp));
                return null;
            }
            // NDEF file ID at offset 9
            byte[] ndefFileId = {resp[9], resp[10]};

            // SELECT NDEF file by ID
            byte[] ndefSelect = {0x00, (byte)-92, 0x00, 0x0C, 0x02, ndefFileId[0], ndefFileId[1]};
            // This SELECT uses P1 00 to pick the file by identifier and P2 0C to ask for no
            // response data, with Lc 2 for the two ID bytes.
            resp = isoDep.transceive(ndefSelect);
            if (!isSuccessStatus(resp)) {
                Log.w("NORTHWIND-NFC", "readIsoDep: SELECT NDEF file failed: " + toColonHex(resp));
                return null;
            }

            // READ NDEF message length
            byte[] nlenRead = {};
            resp = isoDep.transceive(nlenRead);
            if (!isSuccessStatus(resp) || resp.length < 4) {
                Log.w("NORTHWIND-NFC", "readIsoDep: READ length failed: " + toColonHex(resp));
                return null;
            }
            // The length is big-endian, so bytes 01 2C give 300; a length of 0 means the NDEF file
            // is empty.
            int nlen = ((resp[0] & 255) << 8) | (resp[1] & 255);
            if (nlen == 0) return null;

            // READ ndefData
            byte[] ndefData = new byte[nlen];
            int offset = 0;
            int maxChunk = 0xF0;

            while (offset < nlen) {
                int chunk = Math.min(maxChunk, nlen - offset);
                int fileOffset = offset + 2;
                byte[] readCmd = {};
                resp = isoDep.transceive(readCmd);
                if (!isSuccessStatus(resp)) {
                    Log.w("NORTHWIND-NFC", "readIsoDep: READ data failed at offset " + offset + ": " + toColonHex(resp));
                    return null;
                }
                // Each response ends with two status bytes, so only resp.length - 2 bytes are
                // copied, and the offset advances by that amount until nlen bytes are filled.
                System.arraycopy(resp, 0, ndefData, offset, resp.length - 2);
                offset += resp.length - 2;
            }

            // The assembled bytes must form a complete NDEF message; a malformed one throws
            // FormatException, which is caught below.
            NdefMessage msg = new NdefMessage(ndefData);
            Log.d("NORTHWIND-NFC", "readIsoDep: parsed NDEF message OK");
            return parseNdefMessage(msg);
        } catch (IOException | FormatException e) {
            ErrorLogger.logError(e, new StringBuilder("readIsoDep: "), "NORTHWIND-NFC");
            return null;
        }
    }

    /**
     * Reads user memory from page 4 onward. Each readPages call returns four 4-byte pages, so the
     * loop steps by 4: a 16-page tag is read at pages 4, 8 and 12, 48 bytes in all, and Ultralight
     * C uses 48 pages. A blank result becomes null so readTagText tries the next reader.
     */
    private static String readMifareUltralight(Tag tag) {
        try (MifareUltralight mu = MifareUltralight.get(tag)) {
            if (mu == null) return null;
            mu.connect();
            int pages = mu.getType() == MifareUltralight.TYPE_ULTRALIGHT_C ? 48 : 16;
            StringBuilder sb = new StringBuilder();

            for (byte i = 4; i < pages; i += 4) {
                byte[] data = mu.readPages(i);
                if (data != null) {
                    sb.append(new String(data, StandardCharsets.UTF_8));
                }
            }

            String result = sb.toString().replace("", "").trim();
            return result.isEmpty() ? null : result;
        } catch (IOException e) {
            Log.e("NORTHWIND-NFC", "readMifareUltralight: " + e.getMessage());
            return null;
        }
    }

    /**
     * Authenticates each sector with key A set to MifareClassic.KEY_DEFAULT and skips sectors that
     * refuse it. Every block of an opened sector, trailer included, becomes one line of colon hex.
     * A tag where no sector opens yields an empty string.
     */
    public static String readMifareClassic(Tag tag) {
        try (MifareClassic mc = MifareClassic.get(tag)) {
            if (mc == null) return null;
            mc.connect();
            StringBuilder sb = new StringBuilder();
            int sectors = mc.getSectorCount();

            for (byte s = 0; s < sectors; s++) {
                if (mc.authenticateSectorWithKeyA(s, MifareClassic.KEY_DEFAULT)) {
                    // sectorToBlock gives the absolute index of the sector's first block, which
                    // readBlock needs.
                    int firstBlock = mc.sectorToBlock(s);
                    int blocks = mc.getBlockCountInSector(s);

                    for (byte b = 0; b < blocks; b++) {
                        sb.append(toColonHex(mc.readBlock(firstBlock + b)));
                        sb.append("\n");
                    }
                }
            }

            return sb.toString().trim();
        } catch (IOException e) {
            Log.e("NORTHWIND-NFC", "readMifareClassic: " + e.getMessage());
            return null;
        }
    }

    /**
     * Falls back to colon hex when the UTF-8 text is blank, so binary payloads still produce
     * visible output.
     */
    public static String toReadableString(byte[] data) {
        String plainText = new String(data, StandardCharsets.UTF_8).replaceAll("", "").trim();
        return plainText.isEmpty() ? toColonHex(data) : plainText;
    }

    /**
     * Each byte becomes two uppercase hex digits, and %X on a negative byte adds 256, so 0x0A and
     * (byte) 0xFF give 0A:FF. An empty array gives an empty string.
     */
    public static String toColonHex(byte[] data) {
        StringBuilder sb = new StringBuilder();
        for (byte b : data) {
            if (sb.length() > 0) {
                sb.append(":");
            }
            sb.append(String.format("%02X", b));
        }
        return sb.toString();
    }

    /**
     * Connects with up to three attempts 50 ms apart, reads and parses the message, and always
     * closes the Ndef object. It returns null when the tag lacks Ndef, never connects, has no
     * message or throws IOException.
     */
    public static String readNdef(Tag tag) {
        Ndef ndef = Ndef.get(tag);
        if (ndef == null) return null;
        String result = null;

        try {
            // up to three connection attempts
            for (byte i = 0; i < 3; i++) {
                try {
                    // An Ndef that is already connected is used as it is.
                    if (ndef.isConnected()) break;
                    ndef.connect();
                    break;
                } catch (IOException e) {
                    Log.w("NORTHWIND-NFC", "NFC connect attempt " + (i + 1) + " failed: " + e.getMessage());

                    if (i == 2) {
                        Log.e("NORTHWIND-NFC", "NFC FAILED TO READ NDEF-TAG after 3 attempts");
                        // This return still runs the outer finally block, so the tag is closed.
                        return null;
                    }

                    try {
                        Thread.sleep(50L);
                    } catch (InterruptedException ie) {
                        // The interrupt flag is restored and the retry loop goes on.
                        Thread.currentThread().interrupt();
                    }
                }
            }

            NdefMessage ndefMessage;

            try {
                ndefMessage = ndef.getNdefMessage();
            } catch (FormatException e) {
                Log.e("NORTHWIND-NFC", "NFC getNdefMessage failed, trying cached: " + e.getMessage());
                // The cached message is the one read when the tag was discovered; if it is null,
                // result stays null.
                ndefMessage = ndef.getCachedNdefMessage();
            }

            if (ndefMessage != null) {
                result = parseNdefMessage(ndefMessage);
            }
        } catch (IOException e) {
            Log.e("NORTHWIND-NFC", "NFC FAILED TO READ NDEF-TAG: " + e.getMessage());
        } finally {
            try {
                ndef.close();
            } catch (IOException ignored) {
                // close failures are ignored
            }
        }

        return result;
    }
}
