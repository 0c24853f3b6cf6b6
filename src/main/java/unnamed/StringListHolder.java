/*
 * Holder pairing a key string with a list, keeping the very list object passed to the constructor.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class StringListHolder {
    public static final int NONE = 0;
    public final String key;
    public final List items;

    static {
        Collections.unmodifiableList(new ArrayList<Object>());
    }

    public StringListHolder(String key, List items) {
        this.key = key;
        this.items = items;
    }
}
