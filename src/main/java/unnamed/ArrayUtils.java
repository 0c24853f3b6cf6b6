package unnamed;

public abstract class ArrayUtils {

    public static final void clearRange(int fromIndex, int toIndex, Object[] array) {
        array.getClass();
        while (fromIndex < toIndex) {
            array[fromIndex] = null;
            fromIndex++;
        }
    }

    /**
     * Returns a string of the format [item, item, item] for {@code size} elements of {@code array}
     * starting at {@code offset}. An element that is {@code collection} itself is written as
     * "(this Collection)".
     */
    public static final String toStringArray(Object[] array, int offset, int size, ElementCollection collection) {
        StringBuilder builder = new StringBuilder(size * 3 + 2);
        builder.append("[");
        for (int i = 0; i < size; i++) {
            if (i > 0) builder.append(", ");
            Object element = array[offset + i];
            builder.append((element == collection) ? "(this Collection)" : element);
        }
        return builder.append("]").toString();
    }
}
