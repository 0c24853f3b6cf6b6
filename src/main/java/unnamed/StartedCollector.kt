package unnamed

import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<Status>.startedCollector(
    vararg values: Status
) {
    // Emits the first value that differs from the default, or the default when all of them match it.
    val valueOrDefault = values.firstOrNull { it != SentinelId.NONE } ?: SentinelId.NONE
    // One value is always emitted per call, even with no arguments.
    emit(valueOrDefault)
}
