/*
 * Maps an input to an ExecutableFuture in one of two ways, chosen by kind. Kind 0 resets the
 * ResettableSession in left when the StatusEvent code is one of the listed values and the
 * ConfigHolder flags in right are enabled, then returns a completed future. Any other kind submits
 * a PendingCall, built from the TaskRunner in left and the Request in right, to that runner's
 * supplied executor.
 */
package unnamed;

public final class ResponseMapper implements ResultFunction {
    public final Object left;
    public final Object right;
    public final byte kind;

    public ResponseMapper(Object left, Object right, byte kind) {
        this.kind = kind;
        this.left = left;
        this.right = right;
    }

    @Override
    public final ExecutableFuture apply(Object obj) {
        switch (this.kind) {
            case 0:
                int i = ((StatusEvent) obj).code;
                if ((i == 29501 || i == 29537 || i == 29538 || i == 29539 || i == 29540 || i == 29541
                        || i == 29542 || i == 29543 || i == 29544 || i == 29547)
                        && ((FeatureFlags) ((ConfigHolder) this.right).flags).enabled) {
                    ((ResettableSession) this.left).reset();
                }
                return CompletedFutures.VOID;
            default:
                TaskRunner runner = (TaskRunner) this.left;
                return ((TaskExecutor) runner.executorSupplier.get()).submit(new PendingCall(runner, (Request) this.right));
        }
    }
}
