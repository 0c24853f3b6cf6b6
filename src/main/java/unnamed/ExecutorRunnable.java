/*
 * A Runnable that does no work itself: when run, it wraps task and completion in a DispatchTask
 * and hands that to the holder's executor, so the task runs on whatever thread that executor uses.
 * The mode byte only chooses the DispatchTask mode.
 */
package unnamed;

public final class ExecutorRunnable implements Runnable
{
    public final ExecutorHolder holder;
    public final Runnable task;
    public final CallbackDispatcher completion;
    public final byte mode;
    
    public ExecutorRunnable(final ExecutorHolder holder, final Runnable task, final CallbackDispatcher completion, final byte mode) {
        this.mode = mode;
        this.holder = holder;
        this.task = task;
        this.completion = completion;
    }
    
    @Override
    public final void run() {
        final byte mode = this.mode;
        final CallbackDispatcher completion = this.completion;
        final Runnable task = this.task;
        final ExecutorHolder holder = this.holder;
        // The modes are remapped, not passed through: 0 gives DispatchTask mode 0, 1 gives mode 2,
        // and any other value, for example 5, gives mode 1.
        switch (mode) {
            default: {
                holder.executor.execute(new DispatchTask(task, completion, (byte)1));
                return;
            }
            case 0: {
                holder.executor.execute(new DispatchTask(task, completion, (byte)0));
                return;
            }
            case 1: {
                holder.executor.execute(new DispatchTask(task, completion, (byte)2));
                return;
            }
        }
    }
}
