package unnamed;

/**
 * The diary list's selection in CalenderActivity (kind 6): the screen that shows the list and the
 * from/to dates of the list, kept by CalendarAdapter.selection for the list's edit, delete and
 * close actions. The screen is read as host and as activity.
 * (The name is used for other roles too; those are written by their callers' owners.)
 */
public final class ActivityHolder2 {
    public final Object host;
    public final Object activity;
    public final Object start;
    public final Object end;
    public final byte kind;
    public final boolean flag;

    public ActivityHolder2(Object host, Object start, Object end, byte kind, boolean flag) {
        this.host = host;
        this.activity = host;
        this.start = start;
        this.end = end;
        this.kind = kind;
        this.flag = flag;
    }
}
