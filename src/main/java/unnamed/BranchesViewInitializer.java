/*
 * Starts the branches list in two phases. The background run loads store settings from the
 * fragment's database if needed, then re-posts itself with mode 1 through the fragment's handler,
 * so all view work happens on the main thread. The second run finds the views in the given layout,
 * wires swipe-to-refresh and the search key handler, restores the last search text and loads page
 * 1.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.solrinix.genservicedesk.R;

import za.co.melsania.genesissystems.views.ui.BranchesFragment;

/**
 * BranchesFragment's set-up, as the other list pages do it: mode 0 (on the fragment's background
 * executor) loads the store settings when none are loaded yet, then posts mode 1 to the main
 * thread, which binds the views and their listeners and loads the first page.
 */
public final class BranchesViewInitializer implements Runnable {
    public final BranchesFragment fragment;
    public final View view;
    public final byte mode;

    public BranchesViewInitializer(BranchesFragment fragment, View view, byte mode) {
        this.fragment = fragment;
        this.view = view;
        this.mode = mode;
    }

    @Override
    public void run() {
        BranchesFragment f = fragment;
        View v = view;
        if (mode == 0) {
            if (AppGlobals.isSettingsEmpty()) {
                AppGlobals.loadStoreSettings(f.database, null);
            }
            // A new instance is posted because mode is final; the same fragment and view are
            // carried over.
            f.handler.post(new BranchesViewInitializer(f, v, (byte) 1));
            return;
        }
        // The post can run after the fragment has been detached; this check stops views from being
        // bound for a screen that is no longer shown.
        if (!f.isAdded() || f.getActivity() == null) {
            return;
        }
        f.emptyView = v.findViewById(R.id.EmptyForm);
        f.emptyText = v.findViewById(R.id.txtEmpty);
        // Any failure while binding or loading is shown as a long toast instead of being thrown on
        // the main thread.
        try {
            f.searchInput = v.findViewById(R.id.edtWords);
            f.recyclerView = v.findViewById(R.id.lstEvents);
            f.swipeRefresh = v.findViewById(R.id.swiperefresh);
            f.pageButtons = v.findViewById(R.id.pagePager);
            f.pageInfo = v.findViewById(R.id.txtFooter);
            f.recyclerView.setLayoutManager(new LinearLayoutManager(f.recyclerView.getContext()));
            f.recyclerView.setItemAnimator(new DefaultItemAnimator());
            f.swipeRefresh.setOnRefreshListener(new RefreshHandler(f, (byte) 6));
            f.searchInput.setOnKeyListener(new KeyHandler(f, (byte) 2));
            f.searchInput.setText(f.searchQuery);
            f.loadPage(1);
            f.searchInput.requestFocus();
        } catch (Exception exp) {
            exp.fillInStackTrace();
            Toast.makeText(f.getContext(), "Window Error: " + exp.getMessage(), Toast.LENGTH_LONG).show();
        }
    }
}
