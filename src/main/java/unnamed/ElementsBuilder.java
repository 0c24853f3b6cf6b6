/*
 * Collects elements into an inherited backing array that grows on demand, then marks that array
 * shared and passes it with its count to ImmutableList2.asImmutableList.
 */
package unnamed;

public final class ElementsBuilder extends ArrayBackedBuilder {
    public ElementsBuilder(int capacity) {
        super(capacity);
    }

    public final void addAll(Object... elements) {
        int length = elements.length;
        ElementChecks.checkNotNull(elements, length);
        // Room for length more elements is made first so the arraycopy at offset size stays in
        // bounds.
        ensureCapacity(length);
        System.arraycopy(elements, 0, this.contents, this.size, length);
        this.size += length;
    }

    public final EmptyListConstant build() {
        this.shared = true;
        return ImmutableList2.asImmutableList(this.contents, this.size);
    }
}
