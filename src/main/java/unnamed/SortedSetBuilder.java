/*
 * Collects elements and builds an immutable set in natural order: build sorts the collected
 * elements, removes duplicates in place and wraps the array.
 */
package unnamed;

import java.util.Arrays;

public final class SortedSetBuilder extends SetBuilder {
    public SortedSetBuilder(int capacity) {
        super(capacity);
    }

    @Override
    public final CollectionBuilder add(Object element) {
        super.addElement(element);
        return this;
    }

    @Override
    public final SetBuilder addElement(Object element) {
        super.addElement(element);
        return this;
    }

    public final SortedArraySet build() {
        SortedArraySet result;
        NaturalOrder comparator = NaturalOrder.INSTANCE;
        int size = this.size;
        // With no elements it returns the empty set for NaturalOrder and leaves contents alone.
        if(size == 0) {
            result = SortedSets.emptyOf(comparator);
        }
        else {
            Object[] contents = this.contents;
            ArrayChecks.requireElementsNonNull(contents, size);
            Arrays.sort(contents, 0, size, comparator);
            // Sorting puts equal elements next to each other, so comparing each one with the last
            // kept one is enough. For example, [1, 1, 2, 3, 3] keeps 3 uniques and becomes [1, 2,
            // 3, null, null].
            int uniques = 1;
            for(int i = 1; i < size; ++i) {
                Object element = contents[i];
                if(comparator.compare(element, contents[uniques - 1]) != 0) {
                    contents[uniques] = element;
                    ++uniques;
                }
            }
            Arrays.fill(contents, uniques, size, null);
            // Trims only when less than half the array is used: 3 uniques in a 16-slot array are
            // copied into 3 slots, but in a 5-slot array they are not.
            if(uniques < contents.length / 2) {
                contents = Arrays.copyOf(contents, uniques);
            }
            result = new SortedArraySet(ImmutableList2.fromArray(contents, uniques), comparator);
        }
        // The builder's size now matches the deduplicated count.
        this.size = result.elements.size();
        this.shared = true;
        return result;
    }

    @Override
    public final ReadOnlySet buildSet() {
        throw null;
    }
}
