/*
 * Routes incoming packets by sequence number. A packet whose number is a key in the
 * pending-request registry, or any event packet, goes to the next sink unchanged; an unknown
 * non-event response is logged and passed on wrapped in UnmatchedPacket.
 */
package unnamed;

import java.util.HashMap;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public final class ResponseRouter extends TypedHandler {
    public RequestRegistry pendingRequests;

    public static final Logger3 LOGGER = LogFactory.forClass(ResponseRouter.class);

    @Override
    public final void processTyped(PacketEnvelope envelope) throws PacketReadException {
        boolean containsKey = true;
        long sequenceNumber = ((SequencedPacket) (Packet) envelope.packet).sequenceNumber;
        RequestRegistry registry = this.pendingRequests;
        Long valueOf = Long.valueOf(sequenceNumber);
        ReentrantReadWriteLock lock = (ReentrantReadWriteLock) registry.lock;
        // The lookup runs under the registry's read lock, released on both the normal and the
        // exception path, so it can proceed alongside other readers.
        lock.readLock().lock();
        try {
            containsKey = ((HashMap) registry.entries).containsKey(valueOf);
            lock.readLock().unlock();
        } catch (Throwable th) {
            lock.readLock().unlock();
            throw th;
        }
        if (!containsKey && !envelope.isEvent()) {
            LOGGER.log("Received response with unknown sequence number << {} >>", Long.valueOf(sequenceNumber));
            ((PacketSink) this.next).dispatch(new UnmatchedPacket((Packet) envelope.packet));
            return;
        }
        ((PacketSink) this.next).dispatch(envelope);
    }
}
