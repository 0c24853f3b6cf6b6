/*
 * Read-only list over an array of enum constants that finds an element by its ordinal instead of
 * scanning. contains, indexOf and lastIndexOf read the slot at the element's ordinal and compare
 * by identity, so they only find a constant if the array holds the constants in ordinal order.
 * Because each constant has one ordinal, indexOf and lastIndexOf always agree.
 */
package unnamed;

import java.io.Serializable;

public final class EnumValueList extends ReadOnlyListBase implements ReadOnlyList2, Serializable {
    public final Enum[] values;

    public EnumValueList(Enum[] values) {
        super(0);
        // A null array fails here with NullPointerException instead of on first use.
        values.getClass();
        this.values = values;
    }

    @Override
    public final int getSize() {
        return this.values.length;
    }

    @Override
    public final boolean contains(Object element) {
        if (!(element instanceof Enum)) {
            return false;
        }
        Enum value = (Enum) element;
        // Example: for a constant with ordinal 2, this holds only if values[2] is that same
        // constant; an ordinal past the end goes through getOrNull rather than direct indexing.
        return ((Enum) ArrayLookup.getOrNull(this.values, value.ordinal())) == value;
    }

    @Override
    public final Object get(int index) {
        Enum[] enums = this.values;
        int length = enums.length;
        if (index >= 0 && index < length) {
            return enums[index];
        }
        // The null return below is reached only if failIndexOutOfBounds returns normally.
        CommandDispatcher2.failIndexOutOfBounds(StringFormats.format("index: ", index, length, ", size: "));
        return null;
    }

    @Override
    public final int indexOf(Object element) {
        if (!(element instanceof Enum)) {
            return -1;
        }
        Enum value = (Enum) element;
        int ordinal = value.ordinal();
        if ((Enum) ArrayLookup.getOrNull(this.values, ordinal) == value) {
            return ordinal;
        }
        return -1;
    }

    @Override
    public final int lastIndexOf(Object element) {
        if (!(element instanceof Enum)) {
            return -1;
        }
        Enum value = (Enum) element;
        int ordinal = value.ordinal();
        if ((Enum) ArrayLookup.getOrNull(this.values, ordinal) == value) {
            return ordinal;
        }
        return -1;
    }
}
