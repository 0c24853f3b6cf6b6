/*
 * Builds the tender-types screen in two steps on one Runnable class, chosen by mode. Mode 0 loads
 * store settings when the global settings are empty, then posts a mode-1 instance to the view.
 * That instance finds and stores the fragment's views, attaches listeners, picks the spinner
 * entries from the client's postalCode and loads the first page. Binding is skipped if the
 * fragment is no longer attached when the posted step runs.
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

import za.co.melsania.genesissystems.views.ui.TenderTypesFragment;

public final class TenderFragmentInitializer implements Runnable {

    public final TenderTypesFragment fragment;
    public final View v;
    /**
     * 0 selects the settings step, and any other value selects the binding step.
     */
    public final byte mode;

    public TenderFragmentInitializer(final TenderTypesFragment fragment, final View v, final byte mode) {
        this.mode = mode;
        this.fragment = fragment;
        this.v = v;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                // Settings are loaded only when the global settings are empty; otherwise the step
                // goes straight to posting the binding.
                if (AppGlobals.isSettingsEmpty())
                    AppGlobals.loadStoreSettings(fragment.dataStore, null);
                // View.post queues the binding on the view's UI thread, so it runs after this
                // method returns and after the settings load above.
                v.post(new TenderFragmentInitializer(fragment, v, (byte) 1));
                break;
            default:
                // The posted step can run after the fragment has been removed; getActivity returns
                // null then, and nothing is bound.
                if (fragment.isAdded() && fragment.getActivity() != null) {
                    // Lookups before the try are outside the error toast below, so an exception
                    // here propagates instead.
                    fragment.bindEmptyViews(v);
                    fragment.emptyView = v.findViewById(R.id.EmptyForm);
                    fragment.emptyText = (TextView) v.findViewById(R.id.txtEmpty);
                    try {
                        ((ImageButton) v.findViewById(R.id.btnMenu)).setOnClickListener(new TenderTypesClickListener(fragment, (byte) 4));
                        // Each field is assigned before its first use, and recyclerView must be
                        // set before its layout manager. If a step fails, the fields assigned
                        // before it keep their new values.
                        fragment.searchField = (TextInputEditText) v.findViewById(R.id.edtWords);
                        fragment.recyclerView = (RecyclerView) v.findViewById(R.id.lstEvents);
                        fragment.swipeRefresh = (SwipeRefreshLayout) v.findViewById(R.id.swiperefresh);
                        fragment.pagerLayout = (LinearLayout) v.findViewById(R.id.pagePager);
                        fragment.countText = (TextView) v.findViewById(R.id.txtFooter);
                        fragment.recyclerView.setLayoutManager(new LinearLayoutManager(fragment.recyclerView.getContext()));
                        fragment.recyclerView.setItemAnimator(new DefaultItemAnimator());
                        fragment.swipeRefresh.setOnRefreshListener(new ActionDispatcher2(fragment, (byte) 13));
                        fragment.searchField.setOnKeyListener(new KeyHandler(fragment, (byte) 26));
                        // Puts the fragment's current filterText into the search field before the
                        // first page loads.
                        fragment.searchField.setText(fragment.filterText);
                        fragment.searchField.setOnClickListener(new TenderTypesClickListener(fragment, (byte) 5));
                        // Four listed codes get the six base entries, one listed code gets a
                        // seventh, and any other code gets all eight. A null postalCode makes the
                        // String switch throw NullPointerException, which the catch below reports.
                        switch (AppGlobals.client.postalCode) {
                            case "FNB":
                                fragment.spinnerItems = new String[] {
                                        "UN - Unknown",
                                        "CA - Cash",
                                        "CR - Credit Card",
                                        "VC - Voucher",
                                        "TR - Transfer",
                                        "CQ - Cheques"
                                };
                                break;
                            case "S2S":
                                fragment.spinnerItems = new String[] {
                                        "UN - Unknown",
                                        "CA - Cash",
                                        "CR - Credit Card",
                                        "VC - Voucher",
                                        "TR - Transfer",
                                        "CQ - Cheques",
                                        "SS - Shop2Shop"
                                };
                                break;
                            case "THRIVE":
                                fragment.spinnerItems = new String[] {
                                        "UN - Unknown",
                                        "CA - Cash",
                                        "CR - Credit Card",
                                        "VC - Voucher",
                                        "TR - Transfer",
                                        "CQ - Cheques"
                                };
                                break;
                            case "CAPITEC":
                                fragment.spinnerItems = new String[] {
                                        "UN - Unknown",
                                        "CA - Cash",
                                        "CR - Credit Card",
                                        "VC - Voucher",
                                        "TR - Transfer",
                                        "CQ - Cheques"
                                };
                                break;
                            case "NEDBANK":
                                fragment.spinnerItems = new String[] {
                                        "UN - Unknown",
                                        "CA - Cash",
                                        "CR - Credit Card",
                                        "VC - Voucher",
                                        "TR - Transfer",
                                        "CQ - Cheques"
                                };
                                break;
                            default:
                                fragment.spinnerItems = new String[] {
                                        "UN - Unknown",
                                        "CA - Cash",
                                        "CR - Credit Card",
                                        "VC - Voucher",
                                        "TR - Transfer",
                                        "CQ - Cheques",
                                        "SS - Shop2Shop",
                                        "AP - AddPay"
                                };
                                break;
                        }
                        // Loads page 1 only after the views and spinner entries are in place, then
                        // moves focus to the search field.
                        fragment.loadPage(1);
                        fragment.searchField.requestFocus();
                    } catch (Exception ex) {
                        // fillInStackTrace records the current stack on the exception; the user
                        // sees its message in a long toast prefixed with "Window Error: ".
                        ex.fillInStackTrace();
                        Toast.makeText(fragment.getContext(), "Window Error: " + ex.getMessage(), Toast.LENGTH_LONG).show();
                    }
                }
        }
    }
}
