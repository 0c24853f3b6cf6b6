package unnamed

import java.util.LinkedHashMap
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Mode 0 freezes the block's result; any other mode runs the block on a copy of the input.
 */
class EditCoroutine(
    val block: suspend (SubscriberCall) -> Any?,
    val mode: Byte
) : suspend (SubscriberCall) -> Any? {

    override suspend fun invoke(currentCoroutine: SubscriberCall): Any? {
        return when (mode.toInt()) {
            0 -> {
                // The block's result, not necessarily the input, is the one marked frozen.
                val transaction: SubscriberCall = block(currentCoroutine) as SubscriberCall
                (transaction.frozen.flag as AtomicBoolean).set(true) // Mark the returned map as frozen
                transaction
            }
            else -> {
                // Run the block on a mutable copy of the input and return the copy
                val readTransaction = SubscriberCall(LinkedHashMap(currentCoroutine.asMap()), false)
                block(readTransaction)
                // The copy is returned whatever the block returns.
                readTransaction
            }
        }
    }
}
