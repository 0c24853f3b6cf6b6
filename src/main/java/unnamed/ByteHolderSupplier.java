/*
 * Supplies a new SimpleDateFormat for the pattern its kind selects, as a ThreadLocal's initial
 * value, so each thread gets its own formatter; a SimpleDateFormat keeps parse state and must not
 * be shared between threads.
 */
package unnamed;

import java.text.SimpleDateFormat;
import java.util.function.Supplier;

/**
 * Initial value of a ThreadLocal, picked by kind: AppGlobals' per-thread date formats
 * (21: "yyyy-MM-dd HH:mm:ss", 23: SQL date "yyyy-MM-dd", 17-20, 22, 24-27 the other formats).
 */
public final class ByteHolderSupplier implements Supplier<Object> {
    public final byte kind;

    public ByteHolderSupplier(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object get() {
        // Each call builds a fresh formatter with the default locale and time zone in effect when
        // it is made.
        switch (kind) {
            case 17:
                return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
            case 18:
                return new SimpleDateFormat("dd/MM/yyyy");
            case 19:
                return new SimpleDateFormat("dd/MM/yyyy HH:mm");
            case 20:
                return new SimpleDateFormat("HH:mm");
            case 21:
                return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            case 22:
                return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
            case 23:
                return new SimpleDateFormat("yyyy-MM-dd");
            case 24:
                return new SimpleDateFormat("yyyyMMdd");
            case 25:
                return new SimpleDateFormat("HH:mm:ss");
            case 26:
                return new SimpleDateFormat("yyyy/MM/dd");
            case 27:
                return new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
            default:
                // A wrong kind fails on that thread's first get(), not at construction, so it
                // shows up only when the format is used.
                throw new IllegalArgumentException("No initial value for kind " + kind);
        }
    }
}
