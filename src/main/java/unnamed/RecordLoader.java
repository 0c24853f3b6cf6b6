package unnamed;

import java.util.List;
import java.util.concurrent.Callable;

import za.co.melsania.genesissystems.views.UserParametersActivity;

/**
 * Loads one page of UserParametersActivity's list off the main thread: kind 1 the user's
 * parameters (PARAM), kind 0 the user's access rights (ACCESS), both narrowed by the search word
 * (and the access rights by the selected module).
 */
public final class RecordLoader implements Callable<List> {
    public final UserParametersActivity screen;
    public final int page;
    public final byte kind;

    public RecordLoader(UserParametersActivity screen, int page, byte kind) {
        this.screen = screen;
        this.page = page;
        this.kind = kind;
    }

    @Override
    public List call() {
        final UserParametersActivity s = this.screen;
        final String search = s.searchWord == null ? "" : s.searchWord;
        final String userCode = s.user != null ? s.user.userCode : "";
        if (this.kind == 1) {
            return s.displayPolicy.getSysParams(AppGlobals.client.street, AppGlobals.client.suburb, this.page, userCode, search);
        }
        return s.displayPolicy.getUserAccessPage(AppGlobals.client.street, AppGlobals.client.suburb, userCode,
                s.selectedModule == null ? "" : s.selectedModule, search, this.page);
    }
}
