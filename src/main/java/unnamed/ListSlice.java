/*
 * Fixed-length window over a BaseList starting at offset. get shifts indices by the offset and
 * reads through to the source, so later changes in the source show up in the slice.
 */
package unnamed;

import java.util.List;
import java.util.RandomAccess;

public final class ListSlice extends BaseList implements RandomAccess {

    public final BaseList source;
    public final int offset;
    public final int length;

    @Override
    public final int size2() {
        return this.length;
    }

    @Override
    public final Object get(int i) {
        int i2 = this.length;
        if (i >= 0 && i < i2) {
            return this.source.get(this.offset + i);
        }
        CommandDispatcher2.failIndexOutOfBounds(StringUtils2.indexSizeMessage("index: ", i, i2, ", size: "));
        return null;
    }

    @Override
    public final List subList(int i, int i2) {
        RangeChecks.checkRange(i, i2, this.length);
        int i3 = this.offset;
        // Nested slices point straight at the source: offset 3 with subList(1, 4) gives
        // ListSlice(source, 4, 7), of length 3.
        return new ListSlice(this.source, i + i3, i3 + i2);
    }

    public ListSlice(BaseList list, int i, int i2) {
        super(0);
        this.source = list;
        this.offset = i;
        // The end i2 is exclusive, since length is i2 - i, and is checked against the source's
        // size.
        RangeChecks.checkRange(i, i2, list.size2());
        this.length = i2 - i;
    }
}
