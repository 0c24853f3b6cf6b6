/*
 * Static helpers that build coroutine scopes and cancel them through the job element stored in the
 * scope's context.
 */
package unnamed;

public abstract class CoroutineScopesKt {
    public static final ContextScope createDefaultScope() {
        // The default scope combines a fresh job with the main dispatcher.
        return new ContextScope(ContextElementHelper.combine(ServiceFactory.createJob(), MainDispatcherHolder.dispatcher));
    }

    public static final ContextScope createScopeWithDispatcher(ScopeContext dispatcher) {
        // A new job is added only when the context has no element under FrameHandler.KEY, so a job
        // the caller supplied is kept.
        if(dispatcher.get(FrameHandler.KEY) == null) {
            dispatcher = dispatcher.plus(JobFactory.newJob());
        }
        return new ContextScope(dispatcher);
    }

    public static void cancelScope(CoroutineScopeOwner scope) {
        // With no job under that key, the scope cannot be cancelled, and the failure is reported
        // instead.
        Job4 job = (Job4)scope.getContext().get(FrameHandler.KEY);
        if(job != null) {
            job.cancel(null);
            return;
        }
        Logger2.fail("Scope cannot be cancelled because it does not have a job: ", scope);
    }

    public static boolean equalsNullable(Object a, Object b) {
        return a == b ? true : a != null && a.equals(b);
    }
}
