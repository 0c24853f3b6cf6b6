/*
 * Holds a named, timestamped snapshot with read-only views of its item and label lists. The views
 * wrap the given lists rather than copy them.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class SnapshotData {
    public final String name;
    public final long timestamp;
    public final List items;
    public final List labels;

    public SnapshotData(String name, long timestamp, ArrayList items, List labels) {
        this.name = name;
        this.timestamp = timestamp;
        this.items = Collections.unmodifiableList(items);
        this.labels = Collections.unmodifiableList(labels);
    }

}
