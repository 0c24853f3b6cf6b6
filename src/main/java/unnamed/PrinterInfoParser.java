package unnamed;

import java.util.LinkedHashMap;
import java.util.Locale;

/**
 * Shared static utilities for parsing printer info (device ID responses).
 */
public abstract class PrinterInfoParser {

    public PrinterInfoParser() {
    }

    public PrinterInfoParser(int ignored) {
    }

    /**
     * Parses a raw device ID response string of "KEY:value;" pairs into the given map.
     *
     * @param map the map that receives the entries under normalized keys (MFG, MODEL, SERIAL_NUMBER, CMD)
     * @param str the raw printer info string to parse
     */
    public static void parseDeviceId(LinkedHashMap map, String str) {
        // Pairs are split on ";" and then ":". Only the text between the first and second colon is
        // kept. Entries without a colon are skipped. Key matches are case-sensitive and untrimmed.
        // A later pair overwrites an earlier one that maps to the same key, for example MFG after
        // MANUFACTURER.
        String[] split = str.split(";");
        for (String text : split ) {
            String[] split2 = text.split(":");
            if (split2.length > 1) {
                String key = split2[0];
                String text2 = split2[1];
                if (key.equals("MANUFACTURER")) {
                    map.put("MFG", text2.trim());
                }
                if (key.equals("MFG")) {
                    map.put("MFG", text2.trim());
                }
                if (key.equals("MODEL")) {
                    map.put("MODEL", text2.trim());
                }
                if (key.equals("MDL")) {
                    map.put("MODEL", text2.trim());
                }
                if (key.equals("COMMAND SET")) {
                    map.put("CMD", text2.trim());
                }
                if (key.equals("CMD")) {
                    map.put("CMD", text2.trim());
                }
                if (key.equals("SERIAL NUMBER")) {
                    map.put("SERIAL_NUMBER", text2.trim());
                }
                if (key.equals("SN")) {
                    map.put("SERIAL_NUMBER", text2.trim());
                }
            }
        }
    }

    /**
     * Decodes a numeric model code: bits 31-25 select the model prefix, bits 24-19 and 18-13
     * give two-digit fields and bits 12-0 a zero-padded number. Returns the input unchanged
     * if it is not a number or the prefix is unknown.
     */
    public static String decodeCardModel(String modelNumber) {
        // A non-numeric input returns unchanged. A negative int has bit 31 set, so its prefix is
        // at least 64 and it also returns unchanged.
        int value;
        try {
            value = Integer.parseInt(modelNumber);
        }
        catch (NumberFormatException unused) {
            return modelNumber;
        }
        String text = "";
        String text2 = text;
        for (int i = 31; i >= 25; i--) {
            text2 = text2.concat(Integer.toBinaryString((value >> i) & 0x1));
        }
        final int int1 = Integer.parseInt(text2, 2);
        // Only prefixes 1 to 12 are known. Prefix 0 or anything above 12 returns the input
        // unchanged.
        switch (int1) {
            default: {
                return modelNumber;
            }
            case 1: {
                text = "06A";
                break;
            }
            case 2: {
                text = "06C";
                break;
            }
            case 3: {
                text = "06J";
                break;
            }
            case 4: {
                text = "10A";
                break;
            }
            case 5: {
                text = "10C";
                break;
            }
            case 6: {
                text = "10J";
                break;
            }
            case 7: {
                text = "12A";
                break;
            }
            case 8: {
                text = "12C";
                break;
            }
            case 9: {
                text = "12J";
                break;
            }
            case 10: {
                text = "Z9J";
                break;
            }
            case 11: {
                text = "C1J";
                break;
            }
            case 12: {
                text = "C3J";
                break;
            }
        }
        String text3 = "";
        // The two six-bit fields range from 0 to 63 and are zero-padded to two digits.
        for (int j = 24; j >= 19; --j) {
            text3 = text3.concat(Integer.toBinaryString((value >> j) & 0x1));
        }
        final int int2 = Integer.parseInt(text3, 2);
        String concat;
        if (int2 < 10) {
            concat = text.concat("0");
        }
        else {
            concat = text;
        }
        final String concat2 = concat.concat(Integer.toString(int2));
        String s3 = "";
        for (int k = 18; k >= 13; --k) {
            s3 = s3.concat(Integer.toBinaryString((value >> k) & 0x1));
        }
        final int int3 = Integer.parseInt(s3, 2);
        String concat3;
        if (int3 < 10) {
            concat3 = concat2.concat("0");
        }
        else {
            concat3 = concat2;
        }
        final String concat4 = concat3.concat(Integer.toString(int3));
        String s5 = "";
        for (int l = 12; l >= 0; --l) {
            s5 = s5.concat(Integer.toBinaryString((value >> l) & 0x1));
        }
        // The 13-bit field is at most 8191. A "0" is always written first, then the number is
        // padded to four digits, so this part is at least five digits. Example: 36274218 has
        // prefix 1, fields 5 and 12, and number 42, and decodes to "06A051200042".
        final int int4 = Integer.parseInt(s5, 2);
        String concat5 = concat4.concat("0");
        String s6 = Integer.toString(int4);
        for (int length = s6.length(); length < 4; length++) {
            concat5 = concat5.concat("0");
        }
        return concat5.concat(s6);
    }

    /**
     * Returns true if the manufacturer contains "card" or the command set is zmotif.
     *
     * @param map the map of parsed device ID key/value pairs
     * @return true if this is a card printer
     */
    public static boolean isCardPrinter(LinkedHashMap map) {
        // A missing CMD entry is treated as empty, so only the manufacturer test can match.
        String s = "";
        if (map.containsKey("CMD")) {
            s = (String) map.get("CMD");
        }
        // MFG must be present, even when CMD is zmotif. Locale.US keeps the lowercase comparison
        // independent of the default locale.
        return map.containsKey("MFG") && (((String) map.get("MFG")).toLowerCase(Locale.US).contains("card") || s.trim().equalsIgnoreCase("zmotif"));
    }

    /**
     * Returns true if the manufacturer is exactly the digital card printer name
     * or the command set is zmotif.
     *
     * @param map the map of parsed device ID key/value pairs
     * @return true if this is a digital card printer
     */
    public static boolean isDigitalCardPrinter(LinkedHashMap map) {
        String s = "";
        if (map.containsKey("CMD")) {
            s = (String) map.get("CMD");
        }
        // The manufacturer must match exactly after trimming, ignoring case. A missing MFG returns
        // false even for a zmotif command set.
        return map.containsKey("MFG") && (((String) map.get("MFG")).trim().equalsIgnoreCase("zebra digital card printer") || s.trim().equalsIgnoreCase("zmotif"));
    }
}
