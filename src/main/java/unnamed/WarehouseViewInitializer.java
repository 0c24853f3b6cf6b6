/*
 * Two-step setup for a WarehouseFragment's view, chosen by kind. Kind 0 loads store settings when
 * AppGlobals reports the app as configured, then posts a kind 1 copy to the fragment's handler.
 * Any other kind binds the view's widgets to fragment fields, wires their listeners and loads the
 * first page. That second step runs on the handler's thread and first checks that the fragment is
 * still attached.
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

import za.co.melsania.genesissystems.views.ui.WarehouseFragment;

public final class WarehouseViewInitializer implements Runnable {
    public final byte kind;
    public final WarehouseFragment fragment;
    public final View view;

    public WarehouseViewInitializer(WarehouseFragment warehouseFragment, View view, byte b) {
        this.kind = b;
        this.fragment = warehouseFragment;
        this.view = view;
    }

    @Override
    public final void run() {
        byte b = this.kind;
        View view = this.view;
        WarehouseFragment warehouseFragment = this.fragment;
        switch (b) {
            case 0:
                // Settings are skipped when the app is not configured, but the view step is posted
                // either way.
                if (AppGlobals.isConfigured()) {
                    AppGlobals.loadStoreSettings(warehouseFragment.hubDatabase, null);
                }
                // Continue with the view setup on the fragment's handler.
                warehouseFragment.handler.post(new WarehouseViewInitializer(warehouseFragment, view, (byte) 1));
                break;
            default:
                // The fragment may have been detached by the time the post runs; in that case
                // nothing is touched.
                if (!warehouseFragment.isAdded() || warehouseFragment.getActivity() == null) {
                    return;
                }
                warehouseFragment.bindViews(view);
                warehouseFragment.emptyView = view.findViewById(R.id.EmptyForm);
                warehouseFragment.emptyText = (TextView) view.findViewById(R.id.txtEmpty);
                try {
                    ((ImageButton) view.findViewById(R.id.btnMenu)).setOnClickListener(new WarehouseMenuClickListener(warehouseFragment, (byte) 4));
                    warehouseFragment.searchInput = (TextInputEditText) view.findViewById(R.id.edtWords);
                    warehouseFragment.recyclerView = (RecyclerView) view.findViewById(R.id.lstEvents);
                    warehouseFragment.swipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.swiperefresh);
                    warehouseFragment.pageButtons = (LinearLayout) view.findViewById(R.id.pagePager);
                    warehouseFragment.pageInfo = (TextView) view.findViewById(R.id.txtFooter);
                    // A RecyclerView lays out no items without a layout manager, so one is set
                    // before the first page loads.
                    warehouseFragment.recyclerView.setLayoutManager(new LinearLayoutManager(warehouseFragment.recyclerView.getContext()));
                    warehouseFragment.recyclerView.setItemAnimator(new DefaultItemAnimator());
                    warehouseFragment.swipeRefresh.setOnRefreshListener(new CallbackHandler(warehouseFragment, (byte) 2));
                    warehouseFragment.searchInput.setOnKeyListener(new KeyListener2(warehouseFragment, (byte) 3));
                    // Puts the fragment's stored filterText back into the search field.
                    warehouseFragment.searchInput.setText(warehouseFragment.filterText);
                    warehouseFragment.searchInput.setOnClickListener(new WarehouseMenuClickListener(warehouseFragment, (byte) 5));
                    warehouseFragment.searchInput.requestFocus();
                    // Runs only after every field above has been assigned.
                    warehouseFragment.loadPage(1);
                } catch (Exception e) {
                    // A failure is reported twice: in the activity's dialog and as a long Toast
                    // prefixed "Window Error: ".
                    warehouseFragment.activity.dialogs.showMessage(e.getMessage());
                    e.fillInStackTrace();
                    Toast.makeText(warehouseFragment.getContext(), "Window Error: " + e.getMessage(), Toast.LENGTH_LONG).show();
                }
                break;
        }
    }
}
