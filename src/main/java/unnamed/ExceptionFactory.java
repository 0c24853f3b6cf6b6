package unnamed;

import java.util.List;

/** The exception for an index that a list does not hold. */
public final class ExceptionFactory {
    public static IndexOutOfBoundsException forList(int index, List list) {
        return new IndexOutOfBoundsException("Index: " + index + ", Size: " + list.size());
    }
}
