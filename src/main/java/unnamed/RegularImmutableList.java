/*
 * Immutable list over the first length slots of a backing array, with a shared EMPTY instance of
 * length 0. It reports that array, offset 0 and length to its base class. copyInto copies those
 * elements out, and get checks indexes against length, not against the array size.
 */
package unnamed;

import java.util.Objects;

public final class RegularImmutableList extends ImmutableBase {
    public static final RegularImmutableList EMPTY;
    public final transient Object[] elements;
    public final transient int length;

    static {
        EMPTY = new RegularImmutableList(new Object[0], 0);
    }

    public RegularImmutableList(final Object[] elements, final int length) {
        super((byte)0);
        this.elements = elements;
        this.length = length;
    }

    @Override
    public final int copyInto(final Object[] array) {
        final Object[] elements = this.elements;
        final int length = this.length;
        // The destination array must hold at least length slots; the return value is the number of
        // elements copied.
        System.arraycopy(elements, 0, array, 0, length);
        return length;
    }

    @Override
    public final int getLength() {
        return this.length;
    }

    @Override
    public final int getOffset() {
        return 0;
    }

    @Override
    public final Object[] getArray() {
        return this.elements;
    }

    @Override
    public final Object get(final int n) {
        // The index must be in the range from 0 to length - 1, and a null slot throws
        // NullPointerException instead of being returned.
        ComponentSorter.checkElementIndex(n, this.length);
        Objects.requireNonNull(this.elements[n]);
        return this.elements[n];
    }

    @Override
    public final int size() {
        return this.length;
    }
}
