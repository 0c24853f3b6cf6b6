/*
 * A lookup key whose equality and hash come only from size and arrayType, so both fields must stay
 * unchanged while the key sits in a hash-based collection; a() passes the key to the f23 given at
 * construction.
 */
package unnamed;

// Pool key for arrays by size and element class; a() hands it back to the pool.
public final class ArrayKey implements da4 {
    public final f23 pool;
    public Class arrayType;
    public int size;

    public ArrayKey(f23 pool) {
        this.pool = pool;
    }

    @Override
    public void a() {
        this.pool.D(this);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ArrayKey)) {
            return false;
        }
        ArrayKey nodeId = (ArrayKey) o;
        return  this.size == nodeId.size && this.arrayType == nodeId.arrayType;
    }

    @Override
    public int hashCode() {
        // Example: size 4 with a null arrayType hashes to 4 * 31 + 0 = 124.
        int result = this.size * 31;
        Object obj = this.arrayType;
        return result + (obj != null ? obj.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "Key{size=" + this.size + "array=" + this.arrayType + "}";
    }
}
