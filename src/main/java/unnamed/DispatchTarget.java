package unnamed;

/**
 * The job list's card actions, handed to ServiceCardAdapter (as its subtitles field) by
 * MainActivityHolder: CallbackDispatcher kind 1 opens the screens of MainActivity for a job.
 */
public interface DispatchTarget {
    void openTicketLines(Job job);

    void openJob(Job job);

    void openNewJobLine(Job job);
}
