/*
 * Updates an AbstractFutureTask's status, value and waiters fields by synchronizing on the task
 * object itself, so updates made through these methods are serialized per task. The cas methods
 * set a field only if it still holds the expected reference. The take methods swap in an EMPTY
 * marker and return the prior value. setNext and setOwner write Waiter fields without locking.
 * Subclasses supply the error, start, stop, message and delivery callbacks.
 */
package unnamed;

public abstract class LockingStateAccessor {
    /**
     * If status is already LazyTask.EMPTY, it is left as is and EMPTY is returned, so a caller can
     * tell that nothing was taken.
     */
    public LazyTask takeStatus(AbstractFutureTask abstractFutureTask) {
        LazyTask lazyTask = LazyTask.EMPTY;
        LazyTask current;
        synchronized (abstractFutureTask) {
            current = abstractFutureTask.status;
            if (current != lazyTask) {
                abstractFutureTask.status = lazyTask;
            }
        }
        return current;
    }

    public void setNext(Waiter waiter, Waiter next) {
        waiter.next = next;
    }

    public void setOwner(Waiter waiter, Thread thread) {
        waiter.thread = thread;
    }

    public boolean casStatus(AbstractFutureTask abstractFutureTask, LazyTask expected, LazyTask update) {
        synchronized (abstractFutureTask) {
            // The comparison is by reference, not equals, so an equal but distinct LazyTask does
            // not match.
            if (abstractFutureTask.status != expected) {
                return false;
            }
            abstractFutureTask.status = update;
        }
        return true;
    }

    public boolean casObject(AbstractFutureTask abstractFutureTask, Object expected, Object update) {
        synchronized (abstractFutureTask) {
            if (abstractFutureTask.value != expected) {
                return false;
            }
            abstractFutureTask.value = update;
        }
        return true;
    }

    public boolean casWaiters(AbstractFutureTask abstractFutureTask, Waiter expected, Waiter update) {
        synchronized (abstractFutureTask) {
            if (abstractFutureTask.waiters != expected) {
                return false;
            }
            abstractFutureTask.waiters = update;
        }
        return true;
    }

    /**
     * Same take-and-clear scheme as takeStatus, using Waiter.EMPTY as the marker.
     */
    public Waiter takeWaiters(AbstractFutureTask abstractFutureTask) {
        Waiter waiter = Waiter.EMPTY;
        Waiter current;
        synchronized (abstractFutureTask) {
            current = abstractFutureTask.waiters;
            if (current != waiter) {
                abstractFutureTask.waiters = waiter;
            }
        }
        return current;
    }

    public abstract void onError(String message, Throwable throwable);

    public abstract void onStart();

    public abstract void onStop();

    public abstract void onMessage(MessageData message);

    public abstract void onDelivery(CollectionUtil collectionUtil, HttpRequest httpRequest);
}
