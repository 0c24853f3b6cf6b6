/*
 * The constructor throws unless RecyclerHolder.CACHE holds no SoftReference, or holds one whose
 * referent has already been cleared.
 */
package unnamed;

import java.lang.ref.SoftReference;

public final class SingletonGuard extends OutputFactoryBase {
    public SingletonGuard() {
        super();
        new RecyclerHolder();
        SoftReference reference = (SoftReference)RecyclerHolder.CACHE.get();
        if(reference != null && reference.get() != null) {
            ThrowHelper.throwClassCast();
            throw null;
        }
    }
}
