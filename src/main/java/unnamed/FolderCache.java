/*
 * Static cache helpers. evictOldFolders keeps a folder's parent down to a set number of
 * subdirectories by deleting others, and never deletes the folder itself. sha256Hex returns a
 * SHA-256 digest as hex text. mergeMaps copies entries from one ConfigMap into another and copies
 * the target first if it is not mutable. sneakyThrow lets checked exceptions escape without being
 * declared.
 */
package unnamed;

import android.util.Log;

import java.io.File;
import java.security.MessageDigest;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;

public abstract class FolderCache {

    public static void evictOldFolders(String tag, File folder, CachePolicy policy) {
        byte maxFolders = policy.maxRetainedDocuments;
        // A limit of zero or less turns eviction off; the folder is then not even created or
        // touched.
        if (maxFolders > 0) {
            folder.mkdirs();
            // Refreshes the current folder's modification time on each call that passes the limit
            // check.
            folder.setLastModified(System.currentTimeMillis());
            File parent = folder.getParentFile();
            if (parent != null) {
                File[] files = parent.listFiles();
                if (files != null) {
                    ArrayList directories = new ArrayList<>();
                    for (File file : files) {
                        if (file.isDirectory()) {
                            directories.add(file);
                        }
                    }
                    // Example: a limit of 3 with 5 sibling directories gives an excess of 2. The
                    // current folder counts toward the 5 but is left out of the candidates, so the
                    // first 2 candidates after sorting are deleted.
                    int excess = directories.size() - maxFolders;
                    if (excess > 0) {
                        ArrayList candidates = new ArrayList<>();
                        int size = directories.size();
                        int i = 0;
                        while (i < size) {
                            Object directory = directories.get(i);
                            i++;
                            if (!Intrinsics2.areEqual(((File) directory).getName(), folder.getName())) {
                                candidates.add(directory);
                            }
                        }
                        // If there are fewer candidates than the excess, take yields only the
                        // candidates that exist.
                        for (File stale : (List<File>) ListUtils.take(ListUtils.sortedWith(candidates, new KindComparator((byte) 0)), excess)) {
                            String message = StringUtils2.newBuilder("[", tag, "] Evicting cached folder: ").append(stale.getAbsolutePath())
                                    .toString();
                            try {
                                // Any Throwable from logging is ignored so that deletion still
                                // goes ahead.
                                Log.d("CacheHelper", message);
                            } catch (Throwable e) {
                            }
                            FileUtils.deleteRecursive(stale);
                        }
                    }
                }
            }
        }
    }

    public static String sha256Hex(String input) {
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            byte[] digest = md.digest(input.getBytes(CharsetConstants.DEFAULT));
            return HexUtils.encode(digest, "", new HexEncoder((byte) 1), 30);
        } catch (Throwable e) {
            // Rethrows what getInstance or digest raised, without wrapping it.
            throw sneakyThrow(e);
        }
    }

    public static final ConfigMap mergeMaps(Object target, Object source) {
        ConfigMap internalMap = (ConfigMap) target;
        AbstractMap externalMap = (ConfigMap) source;

        // An empty source returns the same target instance, unchanged.
        if (!externalMap.isEmpty()) {
            if (!internalMap.isMutable) {
                // A target that is not mutable is replaced by its copy() before any write.
                internalMap = internalMap.copy();
            }
            internalMap.markMutable();
            if (!externalMap.isEmpty()) {
                internalMap.putAll(externalMap);
            }
        }

        return internalMap;
    }

    /**
     * The generic cast lets any Throwable, checked ones included, leave without a throws clause.
     * The RuntimeException return type only lets callers write throw in front of the call.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
