/*
 * Base for named tasks with a repeat flag and an interval supplied by subclasses. scheduledTime
 * starts at -1, and toString returns the name.
 */
package unnamed;

public abstract class NamedScheduledTask {
    public final String name;
    public final boolean repeatable;
    public long scheduledTime;
    public TaskOwner parent;

    public NamedScheduledTask(final String name, final boolean repeatable) {
        // name.getClass() throws NullPointerException for a null name, so the stored name is never
        // null.
        this.name = name.getClass() != null ? name : null;
        this.repeatable = repeatable;
        this.scheduledTime = -1L;
    }

    public abstract long getInterval() ;

    @Override
    public final String toString() {
        return this.name;
    }
}
