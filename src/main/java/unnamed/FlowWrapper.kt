package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combineTransform
import kotlinx.coroutines.flow.flow

/**
 * The mode decides the type of upstream: OperatorFlow for 0 and 1, a collector block for 2,
 * otherwise an array of flows. A mismatch fails the cast at collect time.
 */
class FlowWrapper(
    val upstream: Any,
    val mode: Byte
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        when (mode.toInt()) {
            0, 1 -> { // Both modes wrap the collector before delegating to the upstream flow
                (upstream as OperatorFlow).collect(ForwardingCollector(collector, mode))
            }
            2 -> { // Run the upstream block against a checked collector
                flow(upstream as suspend FlowCollector<Any?>.() -> Unit).collect(collector)
            }
            else -> { // Combine the latest values of all upstream flows
                val flows = upstream as Array<Flow<Any?>>
                // Nothing is emitted until every flow has emitted once; after that each new value
                // emits the latest values of all flows.
                combineTransform(*flows) { values -> emit(values) }.collect(collector)
            }
        }
    }
}
