/*
 * One coroutine body class serving three lambdas chosen by id. invoke builds a fresh instance
 * through create, storing the first argument and using the second as completion, then runs
 * invokeSuspend, which rethrows a failed result and hands the argument to scope.invoke. Ids 0 and
 * 1 behave the same: they pass a Deferred's value and return scope's result; id 2 passes a
 * SubscriberCall and returns Unit.
 */
package unnamed;

public final class SuspendLambda
    extends ContinuationImpl
    implements BinaryFunction{
    /**
     * Set by create before invokeSuspend runs; it holds a Deferred for ids 0 and 1 and a
     * SubscriberCall for id 2.
     */
    public Object argument;
    public final byte id;
    public final CoroutineScope scope;

    public SuspendLambda(Continuation completion, CoroutineScope scope, byte id) {
        super(2, completion);
        this.id = id;
        this.scope = scope;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        switch (id) {
            case 0: {
                return ((SuspendLambda) create((Continuation) p2, ((Deferred) p1))).invokeSuspend(Unit.INSTANCE);
            }
            case 1: {
                return ((SuspendLambda) create((Continuation) p2, ((Deferred) p1))).invokeSuspend(Unit.INSTANCE);
            }
            default: {
                ((SuspendLambda) create((Continuation) p2, ((SubscriberCall) p1))).invokeSuspend(Unit.INSTANCE);
                return Unit.INSTANCE;
            }
        }
    }

    @Override
    public final Continuation create(Continuation completion, Object value) {
        switch (id) {
            case 0: {
                SuspendLambda create = new SuspendLambda(completion, scope, (byte) 0);
                create.argument = value;
                return create;
            }
            case 1: {
                SuspendLambda create = new SuspendLambda(completion, scope, (byte) 1);
                create.argument = value;
                return create;
            }
            default: {
                // The two-argument constructor fixes id at 2, so any id other than 0 or 1 is
                // copied as 2.
                SuspendLambda create = new SuspendLambda(scope, completion);
                create.argument = value;
                return create;
            }
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        switch (id) {
            case 0: {
                ResultKt.throwIfFailure(result);
                final Deferred deferred = (Deferred) argument;
                return scope.invoke(((DeferredValue) deferred).getValue());
            }
            case 1: {
                ResultKt.throwIfFailure(result);
                final Deferred deferred = (Deferred) argument;
                return scope.invoke(((DeferredValue) deferred).getValue());
            }
            default: {
                ResultKt.throwIfFailure(result);
                scope.invoke((SubscriberCall) argument);
                return Unit.INSTANCE;
            }
        }
    }

    public SuspendLambda(CoroutineScope scope, Continuation completion) {
        super(2, completion);
        id = 2;
        this.scope = scope;
    }

}
