/*
 * Holds a set of loaded library names and resolves where the GIF native library file lives in the
 * app's private "lib" directory; both constructor branches create the same empty set.
 */
package unnamed;

import android.content.Context;

import java.io.File;
import java.util.HashSet;
import java.util.Locale;

public final class GifLibraryLoader {
    public static volatile GifLibraryLoader instance;
    public final HashSet loadedLibs;

    public GifLibraryLoader(byte type) {
        switch (type) {
            case 1:
                loadedLibs = new HashSet<>();
                return;
            default:
                loadedLibs = new HashSet<>();
                return;
        }
    }

    public static void logFormat(final String format, Object... args) {
        String.format(Locale.US, format, args);
    }

    public File libraryFile(Context context) {
        String libName = "pl_droidsonroids_gif";
        String libraryName = System.mapLibraryName(libName);
        // System.mapLibraryName adds the platform prefix and suffix, for example
        // libpl_droidsonroids_gif.so on Android. getDir with mode 0 (MODE_PRIVATE) creates the
        // directory if needed.
        return new File(context.getDir("lib", 0), libraryName);
    }
}
