/*
 * Wraps a raw List in a final field, storing it as given.
 */
package unnamed;

import java.util.List;

public final class ItemListHolder {
    public final List items;

    public ItemListHolder(List list) {
        super();
        items = list;
    }
}
