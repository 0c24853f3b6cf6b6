/*
 * A random-access list whose slice call returns another SlicableList.
 */
package unnamed;

import java.util.List;
import java.util.RandomAccess;

public interface SlicableList extends List, RandomAccess {
    SlicableList slice(int i);
}
