/*
 * Forwards each emitted value to target according to kind. Kind 0 passes on only ConstraintsNotMet
 * values, kind 1 unwraps DataResult, and any other kind treats target as a StateHolder.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow collector whose handling of each value is chosen by [kind].
 */
class ResultHandler(val target: Any?, val kind: Byte) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (kind.toInt()) {
            0 -> {
                target as FlowCollector<Any?>
                if (value is ConstraintsNotMet) {
                    target.emit(value)
                }
            }
            1 -> {
                target as FlowCollector<Any?>
                // ErrorResult rethrows its exception, SuccessResult emits the wrapped value, and
                // the remaining states raise IllegalStateException.
                when (val ln = value as DataResult) {
                    is ErrorResult -> throw ln.exception
                    is SuccessResult -> target.emit(ln.value)
                    is FailureState, is UnexpectedState -> error(
                        "This is a bug in DataStore. " +
                                "Please file a bug at: " +
                                "https://issuetracker.google.com/issues/new?component" +
                                "=907884&template=1466542"
                    )
                }
            }
            else -> {
                val holder = target as StateHolder
                // The emitted value is ignored here; update(true) runs unless the cached state is
                // FailureState.
                if (holder.stateCache.current() !is FailureState) holder.update(true)
            }
        }
    }
}
