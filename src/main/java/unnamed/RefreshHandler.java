package unnamed;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import io.reactivex.rxjava3.functions.Consumer;

import za.co.melsania.genesissystems.views.ui.BlueLabelLogsFragment;
import za.co.melsania.genesissystems.views.ui.BlueLabelMetersFragment;
import za.co.melsania.genesissystems.views.ui.BranchesFragment;
import za.co.melsania.genesissystems.views.ui.CardDevicesFragment;
import za.co.melsania.genesissystems.views.ui.CodeMastersFragment;

/**
 * Pull-to-refresh of the settings lists: the kind picks the screen; each stops the spinner and
 * loads the current page again (4 Blue Label logs, 5 Blue Label meters, 6 stores, 7 card devices,
 * 10 code masters). Kind 19 is the error of CalendarActionListener's event save (owner is the
 * calendar's DialogHost): the status clears and the error shows.
 */
public final class RefreshHandler implements SwipeRefreshLayout.OnRefreshListener, Consumer {
    public final Object owner;
    public final byte kind;

    public RefreshHandler(Object owner, byte kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void onRefresh() {
        switch (kind) {
            case 4: {
                BlueLabelLogsFragment fragment = (BlueLabelLogsFragment) owner;
                fragment.refreshLayout.setRefreshing(false);
                fragment.loadPage(fragment.currentPage);
                break;
            }
            case 5: {
                BlueLabelMetersFragment fragment = (BlueLabelMetersFragment) owner;
                fragment.refreshLayout.setRefreshing(false);
                fragment.loadPage(fragment.currentPage);
                break;
            }
            case 6: {
                BranchesFragment fragment = (BranchesFragment) owner;
                fragment.swipeRefresh.setRefreshing(false);
                fragment.loadPage(fragment.currentPage);
                break;
            }
            case 7: {
                CardDevicesFragment fragment = (CardDevicesFragment) owner;
                fragment.swipeRefresh.setRefreshing(false);
                fragment.loadPage(fragment.currentPage);
                break;
            }
            default: {
                CodeMastersFragment fragment = (CodeMastersFragment) owner;
                fragment.swipeRefresh.setRefreshing(false);
                fragment.loadPage(fragment.currentPage);
                break;
            }
        }
    }

    @Override
    public final void accept(Object error) {
        DialogHost dialogs = (DialogHost) owner;
        dialogs.showStatus("", false);
        dialogs.showError(((Throwable) error).getMessage());
    }
}
