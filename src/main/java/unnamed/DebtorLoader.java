package unnamed;

import java.util.concurrent.Callable;

import za.co.melsania.genesissystems.views.selects.SelectDebtorActivity;

/**
 * Loads one page of customers for SelectDebtorActivity in the background. Kind 1 searches the
 * debtor masters by the screen's company, branch, sales rep, area, region and route codes, the
 * search words and the balance period; only active accounts unless the screen asks for all.
 */
public final class DebtorLoader implements Callable
{
    public final SelectDebtorActivity activity;
    public final int period;
    public final int page;
    public final byte kind;

    public DebtorLoader(SelectDebtorActivity activity, int period, int page, byte kind)
    {
        this.activity = activity;
        this.period = period;
        this.page = page;
        this.kind = kind;
    }

    @Override
    public final Object call()
    {
        SelectDebtorActivity activity = this.activity;
        String[] statuses = activity.onlyActive ? new String[]{"A"} : new String[0];
        return activity.pager.searchDEBMasters(AppGlobals.client.street, AppGlobals.client.suburb,
                activity.salesRepCode, activity.areaCode, activity.regionCode, activity.routeCode,
                new String[0], statuses, this.period, activity.searchWords, this.page, 10);
    }
}
