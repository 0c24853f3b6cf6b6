/*
 * Owns a registry of closeable resources and closes them together. closeAll marks the registry
 * closed, then under its lock closes every keyed resource and every entry of the unkeyed set, and
 * clears that set. A second call skips the closing because the flag is already set, but onClose
 * still runs after each call.
 */
package unnamed;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;

public abstract class ResourceHolder2 {

    public final EventDispatcher4 resources = new EventDispatcher4();

    public final void closeAll() {
        EventDispatcher4 resources = this.resources;
        if (!resources.closed) {
            resources.closed = true;
            synchronized ((ResourceLock) resources.lock) {
                for (AutoCloseable closeable : (Collection<AutoCloseable>) ((LinkedHashMap) resources.keyedCloseables).values()) {
                    EventDispatcher4.closeQuietly(closeable);
                }
                Iterator iterator = ((LinkedHashSet) resources.closeables).iterator();
                while (iterator.hasNext()) {
                    EventDispatcher4.closeQuietly((AutoCloseable) iterator.next());
                }
                ((LinkedHashSet) resources.closeables).clear();
            }
        }
        onClose();
    }

    /**
     * Called after the resources have been closed.
     */
    public void onClose() {}

}
