package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.textfield.TextInputEditText;
import com.solrinix.genservicedesk.R;

import za.co.melsania.genesissystems.views.ui.ParametersFragment;

/**
 * ParametersFragment's view set-up (kind 0), started on the fragment's executor: it posts the
 * binding to the main thread, where the list, scope spinner, search box, pager, footer and empty
 * form are bound; the menu button opens the screen's menu, a tap on the search box its input
 * dialog, a scope change or pull-to-refresh reloads, and the first scope's page 1 loads.
 */
public final class LoadParametersTask implements Runnable {
    public final ParametersFragment fragment;
    public final View view;
    public final byte kind;

    public LoadParametersTask(ParametersFragment fragment, View view, byte kind) {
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
        ParametersFragment fragment = this.fragment;
        if (!fragment.isAdded() || fragment.hostActivity == null) {
            return;
        }
        try {
            fragment.emptyView = view.findViewById(R.id.EmptyForm);
            fragment.emptyText = (TextView) view.findViewById(R.id.txtEmpty);
            fragment.recyclerView = (RecyclerView) view.findViewById(R.id.lstEvents);
            fragment.swipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.swiperefresh);
            fragment.searchInput = (TextInputEditText) view.findViewById(R.id.edtWords);
            fragment.typeSpinner = (Spinner) view.findViewById(R.id.spType);
            fragment.pageButtonsLayout = (LinearLayout) view.findViewById(R.id.pagePager);
            fragment.pageInfoText = (TextView) view.findViewById(R.id.txtFooter);
            ErrorLogger.setupList(0, fragment.recyclerView);
            ErrorLogger.addDividers(fragment.recyclerView);
            ((ImageButton) view.findViewById(R.id.btnMenu)).setOnClickListener(new ActionClickListener2(fragment, (byte) 4));
            fragment.searchInput.setOnClickListener(new ActionClickListener2(fragment, (byte) 5));
            fragment.swipeRefresh.setOnRefreshListener(() -> {
                fragment.swipeRefresh.setRefreshing(false);
                fragment.loadPage(fragment.currentPage);
            });
            fragment.lastQuery = String.valueOf(fragment.typeSpinner.getSelectedItem()).trim();
            fragment.filter = ErrorLogger.textOf(fragment.searchInput);
            fragment.typeSpinner.setOnItemSelectedListener(new SpinnerSelectionListener(fragment, (byte) 8));
            fragment.loadPage(1);
        } catch (Exception e) {
            fragment.hostActivity.dialogs.showError(e.getMessage());
        }
    }
}
