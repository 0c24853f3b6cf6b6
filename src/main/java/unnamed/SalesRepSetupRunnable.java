/*
 * Two-stage setup for the sales rep list screen, selected by switching_field. Stage 0 loads store
 * settings into AppGlobals when they are empty, then posts stage 1 to the fragment's handler with
 * the same fragment and view. Stage 1 binds the view's widgets into fragment fields, wires the
 * menu, refresh, key and click listeners, restores the saved search text and loads the first page.
 */
package unnamed;

import androidx.recyclerview.widget.DefaultItemAnimator;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.textfield.TextInputEditText;
import com.solrinix.genservicedesk.R;

import za.co.melsania.genesissystems.views.ui.SalesRepFragment;

public final class SalesRepSetupRunnable implements Runnable {
    public final byte switching_field;
    public final SalesRepFragment fragment;
    public final View view;

    public SalesRepSetupRunnable(SalesRepFragment salesRepFragment, View view, byte b) {
        this.switching_field = b;
        this.fragment = salesRepFragment;
        this.view = view;
    }

    @Override // java.lang.Runnable
    public final void run() {
        byte b = this.switching_field;
        View view = this.view;
        SalesRepFragment salesRepFragment = this.fragment;
        switch (b) {
            case 0:
                if (AppGlobals.isSettingsEmpty()) {
                    AppGlobals.loadStoreSettings(salesRepFragment.database, null);
                }
                // The follow-up runs on the handler's thread only after the settings load has
                // finished.
                salesRepFragment.handler.post(new SalesRepSetupRunnable(salesRepFragment, view, (byte) 1));
                return;
            default:
                // The fragment may have been detached by the time the posted stage runs; setup is
                // skipped entirely if it is no longer added or has no activity.
                if (salesRepFragment.isAdded() && salesRepFragment.getActivity() != null) {
                    // Registered outside the try, so a failure here is not handled by the catch
                    // below.
                    salesRepFragment.registerForContextMenu(view);
                    salesRepFragment.emptyView = view.findViewById(R.id.EmptyForm);
                    salesRepFragment.emptyMessage = (TextView) view.findViewById(R.id.txtEmpty);
                    try {
                        ((ImageButton) view.findViewById(R.id.btnMenu)).setOnClickListener(new SalesRepClickListener(salesRepFragment, (byte) 4));
                        salesRepFragment.searchInput = (TextInputEditText) view.findViewById(R.id.edtWords);
                        salesRepFragment.repList = (RecyclerView) view.findViewById(R.id.lstEvents);
                        salesRepFragment.refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swiperefresh);
                        salesRepFragment.pageButtons = (LinearLayout) view.findViewById(R.id.pagePager);
                        salesRepFragment.summaryText = (TextView) view.findViewById(R.id.txtFooter);
                        // The layout manager and animator are set before loadPage, so the list can
                        // lay out the first page it receives.
                        salesRepFragment.repList.setLayoutManager(new LinearLayoutManager(salesRepFragment.repList.getContext()));
                        salesRepFragment.repList.setItemAnimator(new DefaultItemAnimator());
                        salesRepFragment.refreshLayout.setOnRefreshListener(new CallbackDispatcher3(salesRepFragment, (byte) 25));
                        salesRepFragment.searchInput.setOnKeyListener(new KeyHandler(salesRepFragment, (byte) 10));
                        // Puts the fragment's stored searchText back into the field before focus
                        // is requested.
                        salesRepFragment.searchInput.setText(salesRepFragment.searchText);
                        salesRepFragment.searchInput.setOnClickListener(new SalesRepClickListener(salesRepFragment, (byte) 5));
                        salesRepFragment.searchInput.requestFocus();
                        salesRepFragment.loadPage(1);
                    } catch (Exception e) {
                        // A failure is reported twice, in the parent's dialog and in a long toast,
                        // and the remaining setup steps are skipped.
                        salesRepFragment.parentActivity.dialogs.show(e.getMessage());
                        e.fillInStackTrace();
                        Toast.makeText(salesRepFragment.getContext(), "Window Error: " + e.getMessage(), Toast.LENGTH_LONG).show();
                    }
                }
                return;
        }
    }
}
