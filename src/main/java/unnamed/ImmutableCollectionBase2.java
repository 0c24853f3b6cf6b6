/*
 * Base for read-only collections whose behavior is split by a kind byte fixed at construction.
 * Every mutator throws UnsupportedOperationException for every kind. Array export goes through
 * toArray(Object[]). That method either copies a range of a backing array that a subclass exposes
 * or asks the subclass to fill an array through one of two abstract copy methods. Kind 1 uses one
 * set of hooks and every other kind uses the second set.
 */
package unnamed;

import java.io.Serializable;
import java.util.AbstractCollection;
import java.util.Arrays;
import java.util.Collection;
import java.util.Spliterator;
import java.util.Spliterators;

public abstract class ImmutableCollectionBase2 extends AbstractCollection implements Serializable {

    /**
     * These are three distinct zero-length arrays used as seeds for toArray(); when the collection
     * is empty, the seed array itself is returned.
     */
    public static final Object[] EMPTY_ARRAY_DEFAULT = new Object[0];
    public static final Object[] EMPTY_ARRAY_ONE = new Object[0];
    public static final Object[] EMPTY_ARRAY_TWO = new Object[0];

    /**
     * The kind selects which hooks toArray uses: 1 picks internalArray, arrayEnd and
     * copyIntoArrayAlt, while 0 and any other value pick internalArrayAlt, arrayStart and
     * copyIntoArray.
     */
    public final byte kind;

    @Override
    public final boolean add(Object obj) {
        switch (this.kind) {
            case 0:
                throw new UnsupportedOperationException();
            case 1:
                throw new UnsupportedOperationException();
            default:
                throw new UnsupportedOperationException();
        }
    }

    @Override
    public final boolean addAll(Collection collection) {
        switch (this.kind) {
            case 0:
                throw new UnsupportedOperationException();
            case 1:
                throw new UnsupportedOperationException();
            default:
                throw new UnsupportedOperationException();
        }
    }

    /**
     * The default throws, so a subclass whose internalArrayAlt returns non-null must override this
     * and arrayOffset, because toArray uses both as range bounds.
     */
    public int arrayStart() {
        throw new UnsupportedOperationException();
    }

    public abstract int copyIntoArray(Object[] objArr);

    public abstract int copyIntoArrayAlt(Object[] objArr);

    /**
     * Null means there is no backing array, so toArray falls back to allocating an array and
     * calling the copy method.
     */
    public Object[] internalArray() {
        return null;
    }

    @Override
    public final void clear() {
        switch (this.kind) {
            case 0:
                throw new UnsupportedOperationException();
            case 1:
                throw new UnsupportedOperationException();
            default:
                throw new UnsupportedOperationException();
        }
    }

    public ImmutableCollectionBase2(byte b) {
        super();
        this.kind = b;
    }

    /**
     * This throws for every kind here, so the copyOfRange path in toArray works only once a
     * subclass overrides it.
     */
    public int arrayOffset() {
        switch (this.kind) {
            case 0:
                throw new UnsupportedOperationException();
            default:
                throw new UnsupportedOperationException();
        }
    }

    public int arrayEnd() {
        throw new UnsupportedOperationException();
    }

    public Object[] internalArrayAlt() {
        return null;
    }

    @Override
    public final boolean remove(Object obj) {
        switch (this.kind) {
            case 0:
                throw new UnsupportedOperationException();
            case 1:
                throw new UnsupportedOperationException();
            default:
                throw new UnsupportedOperationException();
        }
    }

    @Override
    public final boolean removeAll(Collection collection) {
        switch (this.kind) {
            case 0:
                throw new UnsupportedOperationException();
            case 1:
                throw new UnsupportedOperationException();
            default:
                throw new UnsupportedOperationException();
        }
    }

    @Override
    public final boolean retainAll(Collection collection) {
        switch (this.kind) {
            case 0:
                throw new UnsupportedOperationException();
            case 1:
                throw new UnsupportedOperationException();
            default:
                throw new UnsupportedOperationException();
        }
    }

    /**
     * Every kind builds the same collection-based spliterator with fixed characteristics, which
     * relies on the subclass for size() and iteration.
     */
    @Override
    public final Spliterator spliterator() {
        switch (this.kind) {
            case 0:
                return Spliterators.spliterator(this, 1296);
            case 1:
                return Spliterators.spliterator(this, 1296);
            default:
                return Spliterators.spliterator(this, 1296);
        }
    }

    @Override
    public final Object[] toArray(Object[] objArr) {
        switch (this.kind) {
            case 0: {
                // getClass() makes a null argument fail at once with NullPointerException.
                objArr.getClass();
                int size = size();
                int length = objArr.length;
                // When the array is too small, the backing range is copied into a new array of the
                // argument's runtime type; otherwise a fresh array of that type and length size is
                // allocated.
                if (length < size) {
                    Object[] backing = internalArrayAlt();
                    if (backing != null) {
                        return Arrays.copyOfRange(backing, arrayOffset(), arrayStart(), objArr.getClass());
                    }
                    // Trimming to length 0 first means the copy to size keeps none of the caller's
                    // elements, so every slot starts null before copyIntoArray fills it.
                    if (length != 0) {
                        objArr = Arrays.copyOf(objArr, 0);
                    }
                    objArr = Arrays.copyOf(objArr, size);
                } else if (length > size) {
                    objArr[size] = null;
                }
                // The int result of the copy method is not used here.
                copyIntoArray(objArr);
                return objArr;
            }
            case 1: {
                objArr.getClass();
                int size = size();
                int length = objArr.length;
                if (length < size) {
                    Object[] backing = internalArray();
                    if (backing != null) {
                        return Arrays.copyOfRange(backing, arrayOffset(), arrayEnd(), objArr.getClass());
                    }
                    if (length != 0) {
                        objArr = Arrays.copyOf(objArr, 0);
                    }
                    objArr = Arrays.copyOf(objArr, size);
                } else if (length > size) {
                    objArr[size] = null;
                }
                copyIntoArrayAlt(objArr);
                return objArr;
            }
            default: {
                objArr.getClass();
                int size = size();
                int length = objArr.length;
                if (length < size) {
                    Object[] backing = internalArrayAlt();
                    if (backing != null) {
                        return Arrays.copyOfRange(backing, arrayOffset(), arrayStart(), objArr.getClass());
                    }
                    if (length != 0) {
                        objArr = Arrays.copyOf(objArr, 0);
                    }
                    objArr = Arrays.copyOf(objArr, size);
                } else if (length > size) {
                    objArr[size] = null;
                }
                copyIntoArray(objArr);
                return objArr;
            }
        }
    }

    @Override
    public final Object[] toArray() {
        Object[] objArr;
        switch (this.kind) {
            case 0:
                objArr = EMPTY_ARRAY_DEFAULT;
                break;
            case 1:
                objArr = EMPTY_ARRAY_ONE;
                break;
            default:
                objArr = EMPTY_ARRAY_TWO;
                break;
        }
        // With size 0, no branch allocates, so the shared seed is returned; otherwise a new array
        // of length size is built from the seed's type.
        return toArray(objArr);
    }
}
