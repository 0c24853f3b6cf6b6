/*
 * Sets up a meters fragment's screen in two stages, selected by action. Stage 0 loads store
 * settings when AppGlobals has none, then posts stage 1 onto the view's queue. Stage 1 runs only
 * while the fragment is still added and has an activity. It assigns the fragment's view fields,
 * attaches the menu, refresh, key and click handlers, restores the search word and loads page 1. A
 * failure inside the main setup is shown both as an error dialog and as a toast.
 */
package unnamed;

import androidx.recyclerview.widget.DefaultItemAnimator;
import android.view.View;
import android.widget.ImageButton;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.solrinix.genservicedesk.R;

import za.co.melsania.genesissystems.views.ui.BlueLabelMetersFragment;

public final class MetersViewSetup implements Runnable {

  public final View view;
  public final byte action;
  public final BlueLabelMetersFragment fragment;

  public MetersViewSetup(BlueLabelMetersFragment fragment, View view, byte action) {
    this.action = action;
    this.fragment = fragment;
    this.view = view;
  }

  @Override
  public void run() {
    View v = this.view;
    BlueLabelMetersFragment f = this.fragment;
    switch (action) {
      case 0:
        {
          // Settings are loaded only when empty, so repeated runs do not reload them.
          if (AppGlobals.isSettingsEmpty()) {
            AppGlobals.loadStoreSettings(f.database, null);
          }

          // Binding is deferred to a later pass on the view's thread instead of running inline,
          // and it reuses the same fragment and view.
          v.post(new MetersViewSetup(f, v, (byte) 1));
          break;
        }
      default:
        // The post may run after the fragment has been detached, and in that case nothing is
        // bound.
        if (f.isAdded() && f.getActivity() != null) {
          f.initBaseViews(v);
          // These two lookups sit outside the try, so an exception here is not caught by the
          // handler below.
          f.emptyView = v.findViewById(R.id.EmptyForm);
          f.emptyText = v.findViewById(R.id.txtEmpty);

          try {
            ImageButton btnMenu = v.findViewById(R.id.btnMenu);
            btnMenu.setOnClickListener(
                new MetersFragmentClickListener(
                    f, (byte) 4));
            f.searchInput = v.findViewById(R.id.edtWords);
            f.listView = v.findViewById(R.id.lstEvents);
            f.refreshLayout = v.findViewById(R.id.swiperefresh);
            f.pageButtons = v.findViewById(R.id.pagePager);
            f.totalText = v.findViewById(R.id.txtFooter);
            // The layout manager and item animator are set on the list before any page is loaded
            // into it.
            f.listView.setLayoutManager(
                new LinearLayoutManager(
                    f.listView.getContext()));
            f.listView.setItemAnimator(new DefaultItemAnimator());
            f.refreshLayout.setOnRefreshListener(
                new RefreshHandler(f, (byte) 5));
            f.searchInput.setOnKeyListener(
                new KeyHandler(f, (byte) 1));
            // The search box is refilled from f.word, so a previous search term survives the
            // rebuild.
            f.searchInput.setText(f.word);
            f.searchInput.setOnClickListener(
                new MetersFragmentClickListener(
                    f, (byte) 5));
            f.searchInput.requestFocus();
            // The first page is requested only after every view field and listener has been
            // assigned.
            f.loadPage(1);
          } catch (Exception e) {
            // The same message goes both to the activity's error dialog and to a long toast
            // prefixed with "Window Error".
            f.activity.dialogs.showError(e.getMessage());
            e.fillInStackTrace();
            Toast.makeText(f.getContext(), "Window Error: " + e.getMessage(), Toast.LENGTH_LONG).show();
          }
        }
    }
  }
}
