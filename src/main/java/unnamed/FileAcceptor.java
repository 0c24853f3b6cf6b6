/*
 * Single-method callback that returns a boolean for an object, a File and Options.
 */
package unnamed;

import java.io.File;

public interface FileAcceptor {
    boolean accept3(Object obj, File file, Options options);
}
