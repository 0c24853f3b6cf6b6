/*
 * Bumps the tracker's shared atomic counter, stores the new value in counterRef, then performs the
 * key on the scope and, when notify is set, queues an event carrying the key's hash, the key and
 * that count.
 */
package unnamed

import java.util.concurrent.atomic.AtomicInteger

suspend fun counterIncrementAction(
    scope: ActionScope,
    counterRef: RetryCounter,
    tracker: CounterTracker,
    key: Any?,
    notify: Boolean,
) {
    val counter = tracker.counterHolder().counter.value as AtomicInteger
    counterRef.count = counter.incrementAndGet()
    scope.perform(key)
    if (notify) {
        val event = CounterEvent(key.hashCode(), key, counterRef.count)
        tracker.events.enqueue(event)
    }
}
