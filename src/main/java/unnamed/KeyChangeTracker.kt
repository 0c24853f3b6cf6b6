package unnamed

import kotlinx.coroutines.flow.FlowCollector

/**
 * frameRef keeps the previous array between emissions; path[i] is compared at position
 * indexArray[i] of the old and new arrays.
 */
class KeyChangeTracker(
    val frameRef: ValueHolder4,
    val collector: FlowCollector<Any?>,
    val path: Array<String>,
    val indexArray: IntArray
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        collectChanges(value as IntArray)
    }

    // Change detection using index mapping
    suspend fun collectChanges(newIndices: IntArray) {
        // Handle first-time emission
        if (frameRef.value == null) {
            // Initial emission - all keys are considered changed
            collector.emit(path.toSet())
        } else {
            val changedKeys = mutableListOf<String>()
            // Check each key for changes using precomputed indices
            for (i in path.indices) {
                val prevIndices = checkNotNull(frameRef.value) as IntArray
                val index = indexArray[i]
                // Compare the values at the precomputed index
                if (prevIndices[index] != newIndices[index]) {
                    changedKeys.add(path[i])
                }
            }
            // Nothing is emitted when no compared position changed.
            if (!changedKeys.isEmpty()) {
                collector.emit(changedKeys.toSet())
            }
        }
        // Update reference for next comparison
        frameRef.value = newIndices
    }
}
