/*
 * Alert flags, each with a type and a bit mask; ofTypeAndMask turns a type and a status word into
 * the set of matching alerts.
 */
package unnamed;

import java.util.EnumSet;

public enum ReaderAlert {
    NONE(0, 0, "None"),
    HEAD_UNDER_TEMP(2, 4096, "Head Cold"),
    RIBBON_IN(2, 8192, "Ribbon In"),
    BATTERY_LOW(2, 16384, "Battery Low"),
    RFID_ERROR(2, 32768, "RFID Error");
    
    public final char mask;
    public final String toString;
    public final byte type;

    ReaderAlert(int i, int i2, String str) {
        this.mask = (char) i2;
        this.type = (byte) i;
        this.toString = str;
    }

    public static EnumSet ofTypeAndMask(int i, int i2) {
        ReaderAlert[] values = values();
        EnumSet noneOf = EnumSet.noneOf(ReaderAlert.class);
        for (ReaderAlert readerAlert : values) {
            // An alert needs both an equal type and a shared bit: ofTypeAndMask(2, 12288) gives
            // HEAD_UNDER_TEMP and RIBBON_IN, and the zero mask of NONE never matches.
            if ((readerAlert.mask & i2) != 0 && readerAlert.type == i) {
                noneOf.add(readerAlert);
            }
        }
        return noneOf;
    }

    @Override
    public final String toString() {
        return this.toString;
    }
}
