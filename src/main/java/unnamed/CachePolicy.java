/*
 * Immutable set of four cache flags and a retained-document limit, with value equality over all
 * five fields; toString and hashCode also account for a memory bitmap cache that is always on.
 */
package unnamed;

/**
 * Immutable cache policy.
 */
public final class CachePolicy {
    public final boolean reuseRemoteFile;
    public final boolean persistRemoteFile;
    public final byte maxRetainedDocuments;
    public final boolean useDiskBitmapCache;
    public final boolean enablePrefetch;

    public CachePolicy(boolean reuseRemoteFile, boolean persistRemoteFile, int maxRetainedDocuments, boolean useDiskBitmapCache, boolean enablePrefetch) {
        this.reuseRemoteFile = reuseRemoteFile;
        this.persistRemoteFile = persistRemoteFile;
        // The int is narrowed to a byte, so values outside -128 to 127 wrap: 200 is stored as -56,
        // and policies built with 1 and 257 compare equal.
        this.maxRetainedDocuments = (byte) maxRetainedDocuments;
        this.useDiskBitmapCache = useDiskBitmapCache;
        this.enablePrefetch = enablePrefetch;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof CachePolicy)) {
            return false;
        }
        CachePolicy p = (CachePolicy) other;
        return this.reuseRemoteFile == p.reuseRemoteFile &&
                this.persistRemoteFile == p.persistRemoteFile &&
                this.maxRetainedDocuments == p.maxRetainedDocuments &&
                this.useDiskBitmapCache == p.useDiskBitmapCache &&
                this.enablePrefetch == p.enablePrefetch;
    }

    @Override
    public int hashCode() {
        int result = Boolean.hashCode(reuseRemoteFile);
        result = 31 * result + Boolean.hashCode(persistRemoteFile);
        result = 31 * result + Integer.hashCode(maxRetainedDocuments);
        // This term is the same for every instance, so it shifts all hashes equally and keeps
        // hashCode consistent with equals, which compares only the five fields.
        result = 31 * result + Boolean.hashCode(true);
        result = 31 * result + Boolean.hashCode(useDiskBitmapCache);
        result = 31 * result + Boolean.hashCode(enablePrefetch);
        return result;
    }

    @Override
    public String toString() {
        return "CachePolicy(" +
                "reuseRemoteFile=" + reuseRemoteFile +
                ", persistRemoteFile=" + persistRemoteFile +
                ", maxRetainedDocuments=" + maxRetainedDocuments +
                ", useMemoryBitmapCache=true" +
                ", useDiskBitmapCache=" + useDiskBitmapCache +
                ", enablePrefetch=" + enablePrefetch +
                ')';
    }
}
