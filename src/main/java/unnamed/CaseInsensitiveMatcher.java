/*
 * Checks a string against one of two text fields of an AppTrigger, ignoring case, so it can serve
 * as a Predicate over names. The mode set at construction picks the field. Modes 0, 1, 4, 5, 8 and
 * 9 compare with code, while modes 2, 3, 6, 7, 10 and any other value compare with label.
 */
package unnamed;

import java.util.function.Predicate;

public final class CaseInsensitiveMatcher implements Predicate {
    public final byte mode;
    public final AppTrigger settings;

    @Override
    public final boolean test(Object value) {
        switch (mode) {
            case 0:
                String name = (String) value;
                return name.equalsIgnoreCase(settings.code);
            case 1:
                name = (String) value;
                return name.equalsIgnoreCase(settings.code);
            case 2:
                name = (String) value;
                return name.equalsIgnoreCase(settings.label);
            case 3:
                name = (String) value;
                return name.equalsIgnoreCase(settings.label);
            case 4:
                name = (String) value;
                return name.equalsIgnoreCase(settings.code);
            case 5:
                name = (String) value;
                return name.equalsIgnoreCase(settings.code);
            case 6:
                name = (String) value;
                return name.equalsIgnoreCase(settings.label);
            case 7:
                name = (String) value;
                return name.equalsIgnoreCase(settings.label);
            case 8:
                name = (String) value;
                return name.equalsIgnoreCase(settings.code);
            case 9:
                name = (String) value;
                return name.equalsIgnoreCase(settings.code);
            case 10:
                name = (String) value;
                return name.equalsIgnoreCase(settings.label);
            default:
                name = (String) value;
                return name.equalsIgnoreCase(settings.label);
        }
    }

    /**
     * The field is read from settings on each test call, not copied here.
     */
    public CaseInsensitiveMatcher(AppTrigger settings, byte mode) {
        this.mode = mode;
        this.settings = settings;
    }
}
