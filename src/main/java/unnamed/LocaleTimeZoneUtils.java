/*
 * Holds per-thread time zone and locale overrides that fall back to the JVM defaults, plus a
 * shared UTC zone. Loading the class also registers a RegistryHook in ArrayListRegistry.entries.
 */
package unnamed;

import java.nio.charset.Charset;
import java.time.ZoneOffset;
import java.util.Locale;
import java.util.TimeZone;

public abstract class LocaleTimeZoneUtils {

    public static final TimeZone UTC_ZONE;
    public static final ThreadLocal threadTimeZone;
    public static final ThreadLocal threadLocale;

    static {
        UTC_ZONE = TimeZone.getTimeZone(ZoneOffset.UTC);
        // fails early if CP1252 is not supported
        Charset.forName("CP1252");
        threadTimeZone = new ThreadLocal();
        threadLocale = new ThreadLocal();
        ArrayListRegistry.entries.add(new RegistryHook((byte) 1));
    }

    /**
     * Returns the thread's override when one is set; otherwise it reads the default at call time,
     * so a later TimeZone.setDefault is seen.
     */
    public static TimeZone getThreadTimeZone() {
        TimeZone timeZone = (TimeZone) threadTimeZone.get();
        if (timeZone != null) {
            return timeZone;
        }
        return TimeZone.getDefault();
    }

    public static Locale getThreadLocale() {
        Locale locale = (Locale) threadLocale.get();
        if (locale != null) {
            return locale;
        }
        return Locale.getDefault();
    }
}
