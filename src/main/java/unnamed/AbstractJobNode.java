/*
 * Base for nodes a CoroutineJob keeps in its state, either as the job's only state object or
 * linked into a node list that the state resolves to. Subclasses supply onCancellation. The job
 * field must be set before getJob, dispose or toString run, because each of them goes through
 * getJob. dispose reads the owner's state in a retry loop and removes this node with
 * compare-and-swap, so it can race safely with other threads changing the same state or list.
 */
package unnamed;

import sun.misc.Unsafe;

public abstract class AbstractJobNode extends LinkedListNode implements Detachable, Resolvable
{

    /**
     * Defaults to true, and subclasses may override it.
     */
    public boolean isCancellable()
    {
        return true;
    }

    /**
     * Together with getResolution returning null, the node reports itself as already resolved with
     * no node list behind it.
     */
    @Override
    public final boolean isResolved()
    {
        return true;
    }

    @Override
    public final NodeCollection getResolution()
    {
        return null;
    }

    public final CoroutineJob getJob()
    {
        CoroutineJob current = job;
        if (current != null)
            return current;
        // If job is unset, this call raises the error. The throw null after it only satisfies the
        // compiler, and would raise NullPointerException if that call ever returned.
        Equator.throwUninitialized("job");
        throw null;
    }

    public abstract void onCancellation(Throwable th);

    @Override
    public final void dispose()
    {
        CoroutineJob owner = getJob();
        while (true)
        {
            Object state = owner.getStateObject();
            // The state is not a single node. It is either a node list (a Resolvable with a
            // non-null resolution) or something with nothing to unlink, which returns at once.
            if (!(state instanceof AbstractJobNode))
            {
                if (state instanceof Resolvable && ((Resolvable) state).getResolution() != null)
                {
                    // Still inside a node list: unlink this node from it.
                    while (true)
                    {
                        Object next = nextNode();
                        // This node's next already holds a removed marker, so the node has already
                        // been unlinked.
                        if (next instanceof RemovedMarker)
                        {
                            return;
                        }
                        // A node linked to itself has no list to leave.
                        if (next == this)
                        {
                            return;
                        }
                        LinkedListNode node = (LinkedListNode) next;
                        Unsafe unsafe = UnsafeAccess.UNSAFE;
                        long offset = LinkedListNode.REMOVED_REF_OFFSET;
                        // The marker wrapping the successor is cached in the successor's
                        // removed-ref field and created on first need, so later removers can reuse
                        // it.
                        RemovedMarker removed = (RemovedMarker) unsafe.getObjectVolatile(node, offset);
                        if (removed == null)
                        {
                            removed = new RemovedMarker(node);
                            unsafe.putObjectVolatile(node, offset, removed);
                        }
                        Unsafe casUnsafe;
                        long nextOffset;
                        do
                        {
                            casUnsafe = UnsafeAccess.UNSAFE;
                            nextOffset = LinkedListNode.NEXT_OFFSET;
                            // Swapping this node's next for the marker is the point of removal,
                            // and finishRemoval on the successor then completes the unlink. The
                            // do-while retries only while next is unchanged; otherwise the outer
                            // loop reads the new successor.
                            if (casUnsafe.compareAndSwapObject(this, nextOffset, next, removed))
                            {
                                node.finishRemoval();
                                return;
                            }
                        } while (casUnsafe.getObjectVolatile(this, nextOffset) == next);
                    }
                }
                return;
            }
            // Another node holds the job's single state slot, so this node is not there and there
            // is nothing to remove.
            if (state != this)
            {
                break;
            }
            // This node is the job's single state: swap it for the empty marker.
            Unsafe unsafe;
            long offset;
            do
            {
                unsafe = UnsafeAccess.UNSAFE;
                offset = CoroutineJob.STATE_OFFSET;
                // If the CAS loses because the state changed, the outer loop rereads it. For
                // example, a state that has since become a list goes to the unlink path above.
                if (unsafe.compareAndSwapObject(owner, offset, state, JobMarkers.EMPTY))
                {
                    return;
                }
            } while (unsafe.getObjectVolatile(owner, offset) == state);
        }
    }

    @Override
    public final String toString()
    {
        // Produces SimpleName@hex[job@hex], and throws like getJob when job is unset.
        return (new StringBuilder(getClass().getSimpleName())).append('@').append(ArrayIndexUtil.hexAddress(this)).append("[job@").append(ArrayIndexUtil.hexAddress(getJob())).append(']').toString();
    }


    /**
     * Public and never assigned by this class; getJob fails until something sets it.
     */
    public CoroutineJob job;
}
