/*
 * Suspending helpers that each return the result of their argument's execute call.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<*>.runStateHolder(fv: StateHolder, cause: Throwable?) {
    fv.execute()
}

suspend fun runAsyncBlock(mp: AsyncBlock, flag: Boolean): Any? = mp.execute()
