/*
 * Defines one shared DefaultTracker constant built from TagLogger.instance and a name string.
 */
package unnamed;

public interface WorkbookTypeConstants extends AnyTypeSchema {

    public static final DefaultTracker workbookType =
            new DefaultTracker(TagLogger.instance,
                    "ctworkbook83c3type");
}
