package unnamed;

import za.co.melsania.genesissystems.views.ServerImportActivity;

/**
 * Hands one import stage's logs to the server import screen on the main thread
 * (ServerImportActivity.postUpdate): level 0 company and branches, 1 users and tills, 2 parameters
 * and access, 3 accounts, 4 stocks, 5 the rest, each into the logs that its view's tap shows
 * (ServerImportClickListener: vwAccounts 4, vwStocks 5, vwOthers 3). errors is the stage's error
 * log, results its result log; a stage with errors marks the import as having issues.
 */
public final class PostUpdateRunnable implements Runnable {
    public final ServerImportActivity activity;
    public final int level;
    public final String results;
    public final String errors;

    public PostUpdateRunnable(ServerImportActivity activity, int level, String results, String errors) {
        this.activity = activity;
        this.level = level;
        this.results = results;
        this.errors = errors;
    }

    @Override
    public void run() {
        switch (level) {
            case 0:
                activity.primaryItems = errors;
                activity.secondaryItems = results;
                break;
            case 1:
                activity.glRecords = errors;
                activity.lastMessage = results;
                break;
            case 2:
                activity.sessionKey = errors;
                activity.userName = results;
                break;
            case 3:
                activity.vipItems = errors;
                activity.vipExtra = results;
                break;
            case 4:
                activity.companyItems = errors;
                activity.companyExtra = results;
                break;
            default:
                activity.creditorItems = errors;
                activity.creditorExtra = results;
                break;
        }
        if (!errors.isEmpty()) {
            activity.hasErrors = true;
        }
        activity.refreshViews();
    }
}
