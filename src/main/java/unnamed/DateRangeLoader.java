package unnamed;

import java.util.concurrent.Callable;

import za.co.melsania.genesissystems.views.ui.UserShiftsFragment;

/**
 * UserShiftsFragment's page load (kind 3), run on the IO scheduler: the branch's shifts in the
 * screen's date range (start and end date; both empty for all dates) that match its search text,
 * one page of them.
 */
public final class DateRangeLoader implements Callable<Object> {
    public final UserShiftsFragment fragment;
    public final String[] range;
    public final int page;
    public final byte kind;

    public DateRangeLoader(UserShiftsFragment fragment, String[] range, int page, byte kind) {
        this.fragment = fragment;
        this.range = range;
        this.page = page;
        this.kind = kind;
    }

    @Override
    public final Object call() {
        SiteInfo client = AppGlobals.client;
        return fragment.database.getUserShifts(client.street, client.suburb, range[0], range[1], fragment.searchText, page);
    }
}
