package unnamed;

import java.util.List;
import java.util.RandomAccess;

/**
 * wrapped lists that implement RandomAccess may also be RandomAccess lists
 */
public final class IndexedListView extends WrappedList implements RandomAccess
{
    /**
     * Passes everything to WrappedList; this subclass only adds the RandomAccess marker.
     */
    public IndexedListView(GroupingMultimap multimap, Object key, List delegate, WrappedList ancestorList)
    {
        super(multimap, key, delegate, ancestorList);
    }

}
