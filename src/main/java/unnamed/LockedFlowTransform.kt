package unnamed

internal class LockedFlowTransform
constructor(
    private val lockHolder: LockSource,
    private val action: (Any?) -> Any?,
    private val isPassthrough: Boolean) {

    // Runs the action directly on the value wrapped by the emitter.
    suspend operator fun invoke(emitter: FlowEmitter): Any? {
        // Only FlowEmitterImpl is accepted; any other emitter throws ClassCastException.
        return this.action((emitter as FlowEmitterImpl).unwrap())
    }
}
