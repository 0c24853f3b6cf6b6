package unnamed;

import java.util.concurrent.Callable;

import za.co.melsania.genesissystems.views.LiveChatActivity;

/**
 * Background work of several screens, chosen by kind. Kind 5, LiveChatActivity's
 * chat start (cell, name): CloudApi.initChat, whose answer holds code, message and ticket. Kind 9,
 * TicketLinesAdapter's line (line, trigger columns): the line's latest trigger. Any other kind
 * throws IllegalStateException.
 */
public final class BackgroundTask implements Callable<Object> {
    public final Object target;
    public final Object first;
    public final Object second;
    public final byte kind;

    public BackgroundTask(Object target, Object first, Object second, byte kind) {
        this.target = target;
        this.first = first;
        this.second = second;
        this.kind = kind;
    }

    @Override
    public final Object call() throws Exception {
        switch (this.kind) {
            case 5: {
                LiveChatActivity activity = (LiveChatActivity) this.target;
                activity.phone = (String) this.first;
                activity.userName = (String) this.second;
                return AppGlobals.settings.initChat((String) this.first, (String) this.second);
            }
            case 9: {
                // TicketLinesAdapter: the latest trigger of a job line (the adapter's "DOCNO" and
                // "PARAM_2" columns), whose state and answer the line shows under the names
                // TaskRunner3 reads; a line with none shows no state.
                TicketLinesAdapter adapter = (TicketLinesAdapter) this.target;
                JobLine line = (JobLine) this.first;
                java.util.ArrayList<SyncRequest> triggers = adapter.database.findTriggers(line.companyCode, line.branchCode,
                        new String[]{"SVMJOBLINE"}, new String[0], new String[0], (java.util.HashMap<String, String>) this.second);
                SyncRequest latest = triggers.isEmpty() ? new SyncRequest() : triggers.get(triggers.size() - 1);
                latest.status = triggers.isEmpty() ? null : latest.status;
                return latest;
            }
            default:
                throw new IllegalStateException("BackgroundTask kind " + this.kind + " is not written");
        }
    }
}
