/*
 * Exposes a zero flag constant. Its static initializer reads four java.nio option enum constants,
 * which makes those enum classes initialize along with this one.
 */
package unnamed;

import java.nio.file.LinkOption;
import java.nio.file.StandardOpenOption;

public abstract class FileOpenFlags {
    public static final int NO_FLAGS;

    static {
        NO_FLAGS = 0;
        StandardOpenOption createOption = StandardOpenOption.CREATE;
        StandardOpenOption truncateOption = StandardOpenOption.TRUNCATE_EXISTING;
        StandardOpenOption appendOption = StandardOpenOption.APPEND;
        LinkOption noFollowOption = LinkOption.NOFOLLOW_LINKS;
    }
}
