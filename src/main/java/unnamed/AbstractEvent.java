/*
 * Base for events that carry product data, a callback and a weak link to their source; the
 * constructor accepts a subclass only when its class name starts with one of the keys of
 * EventBase.PREFIXES, and otherwise throws UnsupportedOperationException.
 */
package unnamed;

import java.lang.ref.WeakReference;
import java.util.AbstractMap;
import java.util.Iterator;

public abstract class AbstractEvent extends EventBase {
    public final TrackKey productData;
    public final InfoCallback dispatcher;
    public final WeakReference eventRef;

    public AbstractEvent(EventSource eventSource, TrackKey trackKey, InfoCallback infoCallback, int i) {
        // Keys are checked in map order and the first match ends the search; with an empty key
        // set, every subclass is rejected.
        Iterator it = ((AbstractMap) EventBase.PREFIXES).keySet().iterator();
        while (true) {
            if (!it.hasNext()) {
                throw new UnsupportedOperationException("AbstractITextEvent is only for internal usage.");
            }
            if (getClass().getName().startsWith((String) it.next())) {
                if (trackKey == null) {
                    Logger2.exception("ProductData shouldn't be null.");
                    throw null;
                }
                this.productData = trackKey;
                this.dispatcher = infoCallback;
                // Held weakly so the event does not keep its source alive; the reference may later
                // read as null.
                this.eventRef = new WeakReference<>(eventSource);
                return;
            }
        }
    }

    public Class getEventType() {
        return getClass();
    }

    public abstract String getEventName();
}
