package unnamed;

import java.util.List;

import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.Disposable;
import za.co.melsania.genesissystems.views.UserParametersActivity;

/**
 * Shows a page that RecordLoader loaded on UserParametersActivity: kind 0 the parameters (a
 * parameter card list and the first pager), kind 1 the access rights (an access card list and the
 * second pager).
 */
public final class RecordCallback implements SingleObserver<List> {
    public final UserParametersActivity screen;
    public final int page;
    public final byte kind;

    public RecordCallback(UserParametersActivity screen, int page, byte kind) {
        this.screen = screen;
        this.page = page;
        this.kind = kind;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onSuccess(List list) {
        final UserParametersActivity s = this.screen;
        s.dialogs.showProgress("", false);
        try {
            s.currentPage = this.page;
            if (this.kind == 0) {
                s.listAdapter = new CardListAdapter(false, list, (byte) 0);
                // A parameter row's tap and Edit (ClickHandler2 24, RowClickListener 18) open its edit dialog (TaggedHolder 0).
                s.listAdapter.tag = (ItemSelectListener) new TaggedHolder(new ActivityHolder2(s, null, null, (byte) 0, false), list, (byte) 0)::onItemAction;
                s.eventList.setAdapter(s.listAdapter);
                s.renderPagerPrimary(list, this.page);
            } else {
                s.taskHolder = new CardAdapter(list, (byte) 0);
                // An access row's tap (ClickHandler2 20) reaches the screen through this holder.
                s.taskHolder.tag = new TaggedHolder(new ActivityHolder2(s, null, null, (byte) 0, false), list, (byte) 0);
                s.eventList.setAdapter(s.taskHolder);
                s.renderPagerSecondary(list, this.page);
            }
            s.showEmptyState(!list.isEmpty());
        } catch (Exception e) {
            s.showEmptyState(false);
            s.dialogs.showError(e.getMessage());
        }
    }

    @Override
    public void onError(Throwable e) {
        this.screen.dialogs.showProgress("", false);
        this.screen.showEmptyState(false);
        this.screen.dialogs.showError(e.getMessage());
    }
}
