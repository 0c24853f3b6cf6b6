/*
 * Mutable holder of a list together with an int position.
 */
package unnamed;

import java.util.ArrayList;

public final class IndexedList {

    public ArrayList items;
    public int position;
}
