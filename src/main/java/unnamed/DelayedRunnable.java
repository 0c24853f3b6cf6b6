/*
 * A HeapNode built from a delay in milliseconds that wraps a Task3; run forwards to the task, and
 * toString appends the task to the base text.
 */
package unnamed;

public final class DelayedRunnable extends HeapNode {

    public final Task3 task;

    public DelayedRunnable(long delayMillis, Task3 task) {
        super(delayMillis);
        this.task = task;
    }

    @Override
    public final void run() {
        this.task.run();
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder(super.toString());
        sb.append(this.task);

        return sb.toString();
    }
}
