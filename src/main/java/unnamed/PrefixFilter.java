/*
 * FilenameFilter that accepts directory entries whose names start with a given prefix.
 */
package unnamed;

import java.io.File;
import java.io.FilenameFilter;

public final class PrefixFilter implements FilenameFilter {

    public final String prefix;

    public PrefixFilter(String prefix) {
        this.prefix = prefix;
    }

    @Override
    public final boolean accept(File file, String filename) {
        // The match is case-sensitive, and the directory argument is not used.
        return filename.startsWith(this.prefix);
    }


}
