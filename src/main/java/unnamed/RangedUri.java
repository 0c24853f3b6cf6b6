/*
 * Immutable byte range within a URI, with a lazily cached hash.
 */
package unnamed;

public final class RangedUri {

    public int cachedHash;
    public final long length;
    public final String referenceUri;
    public final long start;

    public RangedUri(long s, long l, String uri) {
        // A null URI is stored as "", so equals and hashCode never meet null.
        this.referenceUri = uri == null ? "" : uri;
        this.start = s;
        this.length = l;
    }

    /**
     * Returns null for a null or differently resolved range. Merges only exact adjacency, in
     * either order, and a length of -1 on the later part makes the result -1. For example, start 0
     * length 100 plus start 100 length 50 gives start 0 length 150, while plus start 100 length -1
     * gives start 0 length -1.
     */
    public final RangedUri tryMerge(RangedUri o, String uri) {
        String resolvedUri = UrlUtil.resolve(uri, this.referenceUri);
        if (o != null) {
            long otherLength = o.length;
            if (resolvedUri.equals(UrlUtil.resolve(uri, o.referenceUri))) {
                long thisLength = this.length;
                // Ranges with length -1 have no known end, so they can only be the later part of a
                // merge.
                if (thisLength != -1) {
                    long thisStart = this.start;
                    if (thisStart + thisLength == o.start) {
                        return new RangedUri(thisStart, otherLength != -1 ? thisLength + otherLength : -1, resolvedUri);
                    }
                }
                if (otherLength != -1) {
                    long otherStart = o.start;
                    if (otherStart + otherLength == this.start) {
                        return new RangedUri(otherStart, thisLength != -1 ? otherLength + thisLength : -1, resolvedUri);
                    }
                }
            }
        }
        return null;
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        // An exact class match is required, so no other type compares equal.
        if (object == null || RangedUri.class != object.getClass()) {
            return false;
        }
        RangedUri other = (RangedUri) object;
        if (this.start != other.start || this.length != other.length || !referenceUri.equals(other.referenceUri)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int result = this.cachedHash;
        if (result == 0) {
            long a = this.start;
            long b = this.length;
            // 527 is 17 × 31, and start and length are cut to their low 32 bits. A hash of exactly
            // 0 is never taken as cached, so it is recomputed on each call.
            result = 31 * ((31 * (527 + (int) a)) + (int) b);
            this.cachedHash = result + referenceUri.hashCode();
            result = this.cachedHash;
        }
        return result;
    }

    @Override
    public final String toString() {
        return StringBuilderUtil.appendAndBuild(new StringBuilder("RangedUri(referenceUri=").append(referenceUri)
                .append(", start=").append(start).append(", length="), length, ")");
    }
}
