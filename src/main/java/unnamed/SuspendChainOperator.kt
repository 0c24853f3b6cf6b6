package unnamed

class SuspendChainOperator : ValueCollector {

	/**
	 * Defaults to mode 1, so the action runs on every value before it is forwarded.
	 */
	constructor(next: ValueCollector, action: BinaryFunction) : this(action, next, 1)

	constructor(action: Any?, next: Any?, mode: Byte) {
		this.mode = mode
		this.action = action
		this.next = next
	}

	val mode: Byte
	val next: Any?
	val action: Any?

	// mode 0: forward while the predicate holds, else abort; mode 1: run the action, then forward;
	// any other mode: hand the value to the handler
	override suspend fun emit(value: Any?) {
		when (mode) {
			0.toByte() -> {
				if ((action as SuspendPredicate).invoke(value)) {
					(next as ValueCollector).emit(value)
				} else {
					// A failed predicate ends the whole chain by throwing, rather than silently
					// skipping the value.
					throw ChainException(this)
				}
			}

			1.toByte() -> {
				(action as BinaryFunction).invoke(value)
				(next as ValueCollector).emit(value)
			}

			else -> {
				(action as WorkSpecHandler).process(next as WorkSpec, value as WorkSpecConsumer)
			}
		}
	}
}
