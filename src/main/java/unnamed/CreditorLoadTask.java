package unnamed;

import java.util.concurrent.Callable;

import za.co.melsania.genesissystems.views.selects.SelectCreditorActivity;

/**
 * Loads one page of suppliers for SelectCreditorActivity in the background (kind 0): creditor
 * masters of the client's company and branch matching the search words, with their balance for
 * the period; only active accounts unless the screen asks for all.
 */
public final class CreditorLoadTask implements Callable {
    public final SelectCreditorActivity activity;
    public final int period;
    public final int page;
    public final byte kind;

    public CreditorLoadTask(SelectCreditorActivity activity, int period, int page, byte kind) {
        this.activity = activity;
        this.period = period;
        this.page = page;
        this.kind = kind;
    }

    @Override
    public final Object call() {
        SelectCreditorActivity activity = this.activity;
        String[] statuses = activity.onlyActive ? new String[]{"A"} : new String[0];
        return activity.dataStore.searchCRDMasters(AppGlobals.client.street, AppGlobals.client.suburb,
                new String[0], statuses, this.period, activity.searchWords, this.page);
    }
}
