package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.textfield.TextInputEditText;
import com.solrinix.genservicedesk.R;

import za.co.melsania.genesissystems.views.ui.TxtpFragment;

/**
 * TxtpFragment's view set-up (kind 0), started on the fragment's executor: it posts the
 * binding to the main thread, where the list, search box, pager, footer and empty form
 * are looked up; the menu button opens the list's menu, a tap on the search box its input dialog,
 * pull-to-refresh reloads the current page, and page 1 loads.
 */
public final class TxtpViewInitializer implements Runnable {
    public final TxtpFragment fragment;
    public final View view;
    public final byte kind;

    public TxtpViewInitializer(TxtpFragment fragment, View view, byte kind) {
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
        TxtpFragment fragment = this.fragment;
        if (!fragment.isAdded() || fragment.activity == null) {
            return;
        }
        try {
            fragment.emptyView = view.findViewById(R.id.EmptyForm);
            fragment.emptyText = (TextView) view.findViewById(R.id.txtEmpty);
            fragment.searchInput = (TextInputEditText) view.findViewById(R.id.edtWords);
            fragment.recyclerView = (RecyclerView) view.findViewById(R.id.lstEvents);
            fragment.swipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.swiperefresh);
            fragment.pagerLayout = (LinearLayout) view.findViewById(R.id.pagePager);
            fragment.pageInfoText = (TextView) view.findViewById(R.id.txtFooter);
            ((ImageButton) view.findViewById(R.id.btnMenu)).setOnClickListener(new TxtpClickListener(fragment, (byte) 4));
            ErrorLogger.setupList(0, fragment.recyclerView);
            ErrorLogger.addDividers(fragment.recyclerView);
            fragment.swipeRefresh.setOnRefreshListener(() -> {
                fragment.swipeRefresh.setRefreshing(false);
                fragment.loadPage(fragment.currentPage);
            });
            fragment.searchInput.setText(fragment.searchText);
            fragment.searchInput.setOnClickListener(new TxtpClickListener(fragment, (byte) 5));
            fragment.loadPage(1);
        } catch (Exception e) {
            fragment.activity.dialogs.showError(e.getMessage());
        }
    }
}
