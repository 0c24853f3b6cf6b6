/*
 * Maps printer error status bits to named flags. Each flag has a category, a single-bit mask and a
 * display text that toString returns. decodeErrors turns a category and mask pair back into a set
 * of flags.
 */
package unnamed;

import java.util.EnumSet;

public enum PrinterErrorFlag {
    NONE(0, 0, "None"),
    MEDIA_OUT(2, 1, "Paper Out"),
    RIBBON_OUT(2, 2, "Ribbon Out"),
    HEAD_OPEN(2, 4, "Head Open"),
    PRINTHEAD_SHUTDOWN(2, 16, "Printhead Shutdown"),
    MOTOR_OVERTEMP(2, 32, "Motor Overtemp"),
    INVALID_HEAD(2, 128, "Invalid Head"),
    THERMISTOR_FAULT(2, 512, "Thermistor Fault"),
    PAPER_FEED_ERROR(2, 16384, "Paper Feed"),
    PAUSED(2, 65536, "Paused"),
    BASIC_RUNTIME_ERROR(2, 1048576, "Basic Runtime Error"),
    BASIC_FORCED(2, 2097152, "Basic Forced");

    public final int bitmask;
    public final byte category;
    public final String description;

    PrinterErrorFlag(int category, int bitmask, String description) {
        this.bitmask = bitmask;
        this.category = (byte) category;
        this.description = description;
    }

    @Override
    public final String toString() {
        return this.description;
    }

    /**
     * Example: category 2 with bitmask 5 (1 | 4) gives MEDIA_OUT and HEAD_OPEN. NONE has mask 0,
     * so it never matches, and a category that no flag has gives an empty set.
     */
    public static EnumSet decodeErrors(int category, int bitmask) {
        PrinterErrorFlag[] flags = values();
        EnumSet result = EnumSet.noneOf(PrinterErrorFlag.class);
        for (PrinterErrorFlag printerErrorFlag : flags) {
            if ((printerErrorFlag.bitmask & bitmask) != 0 && printerErrorFlag.category == category) {
                result.add(printerErrorFlag);
            }
        }
        return result;
    }
}
