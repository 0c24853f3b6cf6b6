/*
 * Handles incoming typed messages. It releases as many permits into the credit pool's semaphore as
 * the packet's grant field says, logs the new total, then passes the message on to the downstream
 * sink.
 */
package unnamed;

import java.util.concurrent.Semaphore;

public final class CreditGrantHandler extends TypedHandler {
    public static final EventLog LOG = EventLogs.getLogger(CreditGrantHandler.class);
    public CreditPool credits;

    @Override
    public final void processTyped(TypedMessage typedMessage) throws PacketReadException {
        CreditPool creditPool = this.credits;
        // A grant of zero releases nothing. A negative grant makes Semaphore.release throw
        // IllegalArgumentException, so the message is never forwarded.
        int grant = ((SmbPacketState) typedMessage.payload).grant;
        ((Semaphore) creditPool.permits).release(grant);
        LOG.debug("Server granted us {} credits for {}, now available: {} credits", new Object[]{Integer.valueOf(((SmbPacketState) typedMessage.payload).grant), typedMessage, Integer.valueOf(((Semaphore) creditPool.permits).availablePermits())});
        ((MessageSink) this.target).write(typedMessage);
    }
}
