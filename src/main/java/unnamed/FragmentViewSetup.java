/*
 * Two-stage runnable that sets up the logs fragment's screen. Kind 0 loads store settings when the
 * global settings are empty, then posts kind 1 to the view's queue. Any other kind binds the
 * widgets, list layout, refresh, key and click handlers, restores the search word and loads page
 * 1, reporting failures in an error dialog and a toast.
 */
package unnamed;

import androidx.recyclerview.widget.DefaultItemAnimator;
import android.view.View;
import android.widget.ImageButton;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.solrinix.genservicedesk.R;

import za.co.melsania.genesissystems.views.ui.BlueLabelLogsFragment;

public final class FragmentViewSetup implements Runnable {
    public final byte kind;
    public final BlueLabelLogsFragment fragment;
    public final View view;

    public FragmentViewSetup(BlueLabelLogsFragment fragment, View view, byte kind) {
        this.kind = kind;
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public final void run() {
        byte kind = this.kind;
        View view = this.view;
        BlueLabelLogsFragment fragment = this.fragment;
        switch (kind) {
            case 0:
                // The settings load runs on the current thread before the binding stage is posted.
                if (AppGlobals.isSettingsEmpty()) {
                    AppGlobals.loadStoreSettings(fragment.database, null);
                }

                // Posting defers binding until the view's message queue runs it, after the load
                // above has returned.
                view.post(new FragmentViewSetup(fragment, view, (byte) 1));
                return;
        }

        // The fragment may be detached by the time the posted task runs; in that case binding is
        // skipped entirely.
        if (fragment.isAdded() && fragment.getActivity() != null) {
            fragment.bindViews(view);
            fragment.emptyView = view.findViewById(R.id.EmptyForm);
            fragment.emptyText = view.findViewById(R.id.txtEmpty);

            try {
                ((ImageButton) view.findViewById(R.id.btnMenu)).setOnClickListener(new FragmentClickListener(fragment, (byte) 4));

                fragment.searchInput = view.findViewById(R.id.edtWords);
                fragment.listView = view.findViewById(R.id.lstEvents);
                fragment.refreshLayout = view.findViewById(R.id.swiperefresh);

                fragment.pageButtons = view.findViewById(R.id.pagePager);
                fragment.totalText = view.findViewById(R.id.txtFooter);

                // RecyclerView lays nothing out without a layout manager, so this is set before
                // loadPage fills the list.
                fragment.listView.setLayoutManager(new LinearLayoutManager(fragment.listView.getContext()));
                fragment.listView.setItemAnimator(new DefaultItemAnimator());

                fragment.refreshLayout.setOnRefreshListener(new RefreshHandler(fragment, (byte) 4));

                fragment.searchInput.setOnKeyListener(new KeyHandler(fragment, (byte) 0));
                // Puts the stored search word back into the field after its key listener is
                // attached.
                fragment.searchInput.setText(fragment.word);

                fragment.searchInput.setOnClickListener(new FragmentClickListener(fragment, (byte) 5));
                fragment.searchInput.requestFocus();

                // Each setup starts from page 1.
                fragment.loadPage(1);
            } catch (Exception ex) {
                fragment.baseActivity.dialogs.error(ex.getMessage());

                ex.fillInStackTrace();
                Toast.makeText(fragment.getContext(), "Window Error: " + ex.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }
}
