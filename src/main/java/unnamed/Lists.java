/*
 * Static helpers that build, map and wrap lists. Each helper picks a concrete list class based on
 * what the input list already is.
 */
package unnamed;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.RandomAccess;

public abstract class Lists {
    public static ArrayList newArrayList(Object... objArr) {
        int length = objArr.length;
        Preconditions6.checkNonnegative(length, "arraySize");
        // Capacity is length + 5 + length/10, clamped to int. For example, 20 elements give a
        // capacity of 27.
        ArrayList arrayList = new ArrayList(NumberCasts.saturatedCast(length + 5L + (length / 10)));
        Collections.addAll(arrayList, objArr);
        return arrayList;
    }

    public static AbstractList transform(List list, Mapper mapper) {
        // RandomAccess lists get ListMapper, and any other list gets ListMapperAlt.
        if (list instanceof RandomAccess) {
            return new ListMapper(list, mapper);
        }
        return new ListMapperAlt(list, mapper);
    }

    public static List unmodifiableList(List list) {
        if (list instanceof ImmutableList2) {
            return ((ImmutableList2) list).view();
        }
        // A WrappedList is returned as its source list rather than being wrapped a second time.
        if (list instanceof WrappedList) {
            return ((WrappedList) list).source;
        }
        if (list instanceof RandomAccess) {
            return new RandomAccessWrappedList(list);
        }
        return new WrappedList(list);
    }
}
