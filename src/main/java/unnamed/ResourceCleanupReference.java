/*
 * A phantom reference to a ResourceHandle that carries a set of resources. The reference is
 * enqueued on the given queue once the handle is unreachable.
 */
package unnamed;

import java.lang.ref.PhantomReference;
import java.lang.ref.ReferenceQueue;
import java.util.Set;

public final class ResourceCleanupReference extends PhantomReference {
    public final Set resources;
    
    public ResourceCleanupReference(final ResourceHandle resourceHandle, final ReferenceQueue referenceQueue, final Set resources, final DoneSentinel doneSentinel) {
        super(resourceHandle, referenceQueue);
        this.resources = resources;
    }
}
