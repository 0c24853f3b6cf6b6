/*
 * Bridges a completed task to a settable future: cancellation cancels it, success sets the result
 * and failure sets the exception.
 */
package unnamed;

public final class TaskCompletionListener implements OnCompleteCallback {
    public Object completer;

    public TaskCompletionListener(Object completer) {
        this.completer = completer;
    }

    @Override
    public void onComplete(OrderedMap task) {
        // completer must hold a TaskFuture before onComplete runs; the no-argument constructor
        // leaves it null.
        SettableFutureBase future = (TaskFuture) this.completer;
        if (task.canceled) {
            // The argument false means cancel is not asked to interrupt a running thread.
            future.cancel(false);
            return;
        }
        if (task.isSuccessful()) {
            Object result = task.getResult();
            future.set(result);
            return;
        }
        Exception exception = task.getException();
        if (exception != null) {
            future.setException(exception);
        } else {
            // A failed, uncanceled task with no exception is reported as an illegal state.
            ThrowHelper.throwIllegalState();
        }
    }

    public TaskCompletionListener() {}
}
