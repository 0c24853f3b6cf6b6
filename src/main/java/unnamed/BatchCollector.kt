/*
 * Runs each callback queued in batchSource against one InitializerScope seeded with the scope's
 * current result. It then sets the batch flag under the mutex and returns the final held value,
 * its hash and a version in a FlowResult.
 */
package unnamed

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

internal class BatchCollector
constructor(
    private val scope: ContinuationBase,
    private val batchSource: MapCallback) {

    suspend operator fun invoke(): FlowResult {
        val mutex = Mutex()
        // These holders are shared with the scope handed to every queued callback
        val batch = Ref.BooleanRef()
        val holder = Ref.ObjectRef<Any?>()
        holder.element = scope.readResult(true).value
        val initializer = InitializerScope(mutex, batch, holder, scope)
        val callbacks = batchSource.tasks as List<*>?
        if (callbacks != null) for (callback in callbacks)
            (callback as suspend (InitializerScope) -> Any?)(initializer)
        // Tasks are cleared only after every callback has run, so a later invoke finds null and
        // runs none.
        batchSource.tasks = null
        mutex.withLock {
            batch.element = true
        }
        val first = holder.element
        // A null final value hashes to 0.
        val hashResult = first?.hashCode() ?: 0
        val token = scope.versionSource()
        return FlowResult(hashResult, first, token.version())
    }
}
