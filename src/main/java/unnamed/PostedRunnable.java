/*
 * Binds the till masters list screen once its view exists. run may be called on any thread; off
 * the main thread it re-posts itself, so the same instance runs a second time on the main thread
 * and does the work there. It fills the fragment's view fields, then wires refresh, search and the
 * menu, and finally loads the first page. The fields must be set before any listener or load uses
 * them.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.textfield.TextInputEditText;
import com.solrinix.genservicedesk.R;

import za.co.melsania.genesissystems.views.ui.TillMastersFragment;

/**
 * TillMastersFragment's view set-up (kind 12), started on the fragment's executor: it posts the
 * binding to the main thread, where the list, search box, pager, footer and empty form are looked
 * up, pull-to-refresh reloads the current page, Enter in the search box searches, the menu button
 * opens the page's menu, and page 1 loads.
 */
public final class PostedRunnable implements Runnable {
    public final TillMastersFragment fragment;
    public final View view;
    public final byte kind;

    public PostedRunnable(TillMastersFragment fragment, View view, byte kind) {
        this.fragment = fragment;
        this.view = view;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(this);
            return;
        }
        TillMastersFragment fragment = this.fragment;
        // By the time the post runs, the fragment may be detached; in that case nothing is bound,
        // and the error path below could not show a dialog either.
        if (!fragment.isAdded() || fragment.activity == null) {
            return;
        }
        try {
            fragment.searchField = (TextInputEditText) view.findViewById(R.id.edtWords);
            fragment.recyclerView = (RecyclerView) view.findViewById(R.id.lstEvents);
            fragment.swipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.swiperefresh);
            fragment.pagerContainer = (LinearLayout) view.findViewById(R.id.pagePager);
            fragment.recordCountText = (TextView) view.findViewById(R.id.txtFooter);
            fragment.emptyStateView = view.findViewById(R.id.EmptyForm);
            fragment.emptyStateText = (TextView) view.findViewById(R.id.txtEmpty);
            ErrorLogger.setupList(0, fragment.recyclerView);
            ErrorLogger.addDividers(fragment.recyclerView);
            // The spinner is stopped at once and the current pageIndex is reloaded, so a refresh
            // keeps the user on the same page.
            fragment.swipeRefresh.setOnRefreshListener(() -> {
                fragment.swipeRefresh.setRefreshing(false);
                fragment.loadPage(fragment.pageIndex);
            });
            // Restores the previous filterText so that a new view keeps the earlier search.
            fragment.searchField.setText(fragment.filterText);
            fragment.searchField.setOnKeyListener(new KeyHandler(fragment, (byte) 27));
            view.findViewById(R.id.btnMenu).setOnClickListener(menu -> fragment.showMenu());
            fragment.searchField.requestFocus();
            // Always loads page 1, whatever pageIndex held before.
            fragment.loadPage(1);
        } catch (Exception e) {
            fragment.activity.dialogs.showError(e.getMessage());
        }
    }
}
