/*
 * Resumption object for a suspending call inside the worker. It keeps the incoming result and
 * passes itself back to the worker's g method.
 */
package unnamed;

import androidx.work.impl.workers.ConstraintTrackingWorker;

public final class WorkerContinuation extends ContinuationBase {
    public TaskHandle continuation;
    public Object result;
    public int label;
    public final ConstraintTrackingWorker worker;

    public WorkerContinuation(ConstraintTrackingWorker constraintTrackingWorker, ContinuationBase continuationBase) {
        super(continuationBase);
        this.worker = constraintTrackingWorker;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit is ORed in, so the lower bits of label are kept when the continuation is
        // passed back.
        this.label |= Integer.MIN_VALUE;
        return this.worker.g(this);
    }
}
