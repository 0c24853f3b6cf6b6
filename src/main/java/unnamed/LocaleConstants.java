/*
 * Exposes Locale.US as a single shared constant.
 */
package unnamed;

import java.util.Locale;

public abstract class LocaleConstants {

    public static final Locale usLocale = Locale.US;
}
