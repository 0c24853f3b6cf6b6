/*
 * Sets up a CodeMastersFragment screen in two steps that use the same Runnable type. Mode 0 loads
 * store settings when the globals are empty, then posts a mode 1 copy to the fragment's handler.
 * Any other mode binds the view's widgets to fragment fields and attaches their listeners. Errors
 * while wiring widgets are shown as a toast instead of propagating.
 */
package unnamed;

import androidx.recyclerview.widget.DefaultItemAnimator;
import android.view.View;
import android.widget.ImageButton;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.solrinix.genservicedesk.R;

import za.co.melsania.genesissystems.views.ui.CodeMastersFragment;

public final class FragmentViewInitializer implements Runnable {

  public final byte mode;
  public final CodeMastersFragment fragment;
  public final View view;

  public FragmentViewInitializer(CodeMastersFragment fragment, View view, byte mode) {
    this.mode = mode;
    this.fragment = fragment;
    this.view = view;
  }

  @Override
  public void run() {
    switch (this.mode) {
      case 0:
        // Settings load only when the globals are empty, so later openings reuse what is already
        // loaded.
        if (AppGlobals.isSettingsEmpty()) {
          AppGlobals.loadStoreSettings(this.fragment.database, null);
        }
        this.fragment.handler.post(new FragmentViewInitializer(this.fragment, this.view, (byte) 1));
        break;
      default:
        // The fragment may have been detached between the post and this run; without an attached
        // fragment and a host, the view is left untouched.
        if (!this.fragment.isAdded() || this.fragment.getHost() == null)
          break;

        this.fragment.setupView(this.view);

        this.fragment.emptyView = this.view.findViewById(R.id.EmptyForm);
        this.fragment.emptyText = this.view.findViewById(R.id.txtEmpty);

        // setupView and the empty-view lookups above sit outside this try, so their exceptions
        // propagate. Inside it, a view the layout lacks leads to a null dereference, which stops
        // the remaining wiring and shows the toast.
        try {
          ImageButton mMenu = this.view.findViewById(R.id.btnMenu);
          mMenu.setOnClickListener(new CodeMastersClickListener2(this.fragment, (byte) 4));

          this.fragment.searchInput = this.view.findViewById(R.id.edtWords);
          this.fragment.typeFilter = this.view.findViewById(R.id.spTypes);
          this.fragment.recyclerView = this.view.findViewById(R.id.lstEvents);
          this.fragment.swipeRefresh = this.view.findViewById(R.id.swiperefresh);
          this.fragment.pagerLayout = this.view.findViewById(R.id.pagePager);
          this.fragment.recordsText = this.view.findViewById(R.id.txtFooter);

          this.fragment.recyclerView.setLayoutManager(new LinearLayoutManager(this.fragment.recyclerView.getContext()));
          this.fragment.recyclerView.setItemAnimator(new DefaultItemAnimator());
          this.fragment.swipeRefresh.setOnRefreshListener(
              new RefreshHandler(this.fragment, (byte) 10));
          this.fragment.searchInput.setOnKeyListener(new KeyHandler(this.fragment, (byte) 4));
          this.fragment.typeFilter.setOnItemSelectedListener(new SpinnerSelectionListener(this.fragment, (byte) 3));
          // Puts the fragment's stored query back into the search field after its key listener is
          // attached.
          this.fragment.searchInput.setText(this.fragment.searchQuery);
          this.fragment.searchInput.setOnClickListener(new CodeMastersClickListener2(this.fragment, (byte) 5));

          this.fragment.typeFilter.setSelection(0);
          this.fragment.searchInput.requestFocus();
        } catch (Exception ex) {
          ex.fillInStackTrace();
          Toast.makeText(this.fragment.getContext(), "Window Error: " + ex.getMessage(), Toast.LENGTH_LONG).show();
        }
    }
  }
}
