/*
 * A predicate whose test depends on a type byte chosen at construction, each type reading a
 * different shared state object.
 */
package unnamed;

import java.util.HashSet;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Predicate;

import za.co.melsania.genesissystems.services.StartUpWorker;

public final class FilterPredicate2 implements Predicate {
    public final byte type;
    public final Object state;

    public FilterPredicate2(Object obj, byte b) {
        this.type = b;
        this.state = obj;
    }

    @Override // java.util.function.Predicate
    public final boolean test(Object obj) {
        byte b = this.type;
        Object obj2 = this.state;
        switch (b) {
            case 0:
                // Type 0 keeps an element only if its class is new to the shared set, so only the
                // first element of each class passes.
                return ((HashSet) obj2).add(obj.getClass());
            case 1:
                HashSet hashSet = (HashSet) obj2;
                ServiceEndpoint serviceEndpoint = (ServiceEndpoint) obj;
                AtomicBoolean atomicBoolean = StartUpWorker.running;
                // Type 1 drops only endpoints that both use a port in the set and use the MQTT
                // protocol, in any letter case.
                return !hashSet.contains(Integer.valueOf(serviceEndpoint.port)) || !"MQTT".equalsIgnoreCase(serviceEndpoint.serviceProtocol);
            default:
                return !((FilterGroup) obj2).items.contains((FilterItem) obj);
        }
    }
}
