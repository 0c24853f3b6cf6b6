package unnamed;

/**
 * What a job card shows besides the job itself: its open travel line, team and line counts and
 * pending triggers. MainActivity.cacheJobSummary and ListLoader fill it; ServiceCardAdapter reads it.
 */
public final class JobState {
    public JobLine jobLine;
    public boolean inProgress;
    public int teamMembers;
    public int workTasks;
    public int tripTasks;
    public int stockTasks;
    public boolean travelTask;
    public SyncRequest trigger;
    public int busyTriggers;
    public boolean canManage;
}
