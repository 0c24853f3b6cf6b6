/*
 * Sets up the card devices screen in two steps, chosen by the mode byte. Mode 0 loads store
 * settings into AppGlobals when none are loaded yet, then posts a mode 1 copy of itself to the
 * fragment's handler. Any other mode binds the fragment's view fields from the layout, wires the
 * menu, refresh and search listeners, loads page 1 and picks the issuer list for the configured
 * client code. Mode 0 needs the fragment's handler, and also its database and preferences when the
 * settings are empty.
 */
package unnamed;

import androidx.recyclerview.widget.DefaultItemAnimator;
import android.view.View;
import android.widget.ImageButton;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.solrinix.genservicedesk.R;

import za.co.melsania.genesissystems.views.ui.CardDevicesFragment;

public final class CardDevicesViewInitializer implements Runnable {
    public final CardDevicesFragment fragment;
    public final View view;
    /**
     * Selects the step run performs: 0 loads settings and reposts, and any other value binds the
     * views.
     */
    public final byte mode;

    public CardDevicesViewInitializer(CardDevicesFragment fragment, View view, byte mode) {
        this.mode = mode;
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public void run() {
        CardDevicesFragment cdv = fragment;
        View v = view;
        switch (mode) {
            case 0:
                if (AppGlobals.isSettingsEmpty()) {
                    AppGlobals.loadStoreSettings(cdv.database, cdv.preferences);
                }
                // The same fragment and view are reused, so the binding step sees whatever
                // settings the load above stored.
                cdv.handler.post(new CardDevicesViewInitializer(cdv, v, (byte) 1));
                break;
            default:
                // Setup runs only while the fragment is added to its activity; otherwise nothing is
                // bound.
                if (cdv.isAdded() && cdv.getActivity() != null) {
                    cdv.emptyView = v.findViewById(R.id.EmptyForm);
                    cdv.emptyText = v.findViewById(R.id.txtEmpty);

                    try {
                        final ImageButton btnMenu = v.findViewById(R.id.btnMenu);

                        btnMenu.setOnClickListener(new CardDevicesClickListener(cdv, (byte) 4));
                        cdv.searchInput = v.findViewById(R.id.edtWords);
                        cdv.recyclerView = v.findViewById(R.id.lstEvents);
                        cdv.swipeRefresh = v.findViewById(R.id.swiperefresh);
                        cdv.pageButtons = v.findViewById(R.id.pagePager);
                        cdv.pageInfo = v.findViewById(R.id.txtFooter);

                        cdv.recyclerView.setLayoutManager(new LinearLayoutManager(cdv.recyclerView.getContext()));
                        cdv.recyclerView.setItemAnimator(new DefaultItemAnimator());

                        cdv.swipeRefresh.setOnRefreshListener(new RefreshHandler(cdv, (byte) 7));

                        cdv.searchInput.setOnKeyListener(new KeyHandler(cdv, (byte) 3));
                        cdv.searchInput.setText(cdv.searchQuery);
                        cdv.searchInput.setOnClickListener(new CardDevicesClickListener(cdv, (byte) 5));

                        // The first page is requested only after the list, the refresh control and
                        // the search field are bound and the saved searchQuery is restored into
                        // the field.
                        cdv.loadPage(1);
                        cdv.searchInput.requestFocus();

                        // Card issuers for the configured partner
                        switch (AppGlobals.client.code) {
                            case "THRIVE":
                                cdv.issuers = new String[]{
                                    "TJ",
                                    "WIZZIT",
                                };
                                break;
                            case "NEDBANK":
                                cdv.issuers = new String[]{
                                    "TJ",
                                    "NEDBANK",
                                };
                                break;
                            case "FNB":
                                cdv.issuers = new String[]{
                                    "TJ",
                                    "FNB",
                                };
                                break;
                            case "S2S":
                                cdv.issuers = new String[]{"SHOP2SHOP"};
                                break;
                            case "CAPITEC":
                                cdv.issuers = new String[]{"TJ", "CAPITEC"};
                                break;
                            default:
                                cdv.issuers = new String[]{
                                    "TJ",
                                    "WIZZIT",
                                    "SHOP2SHOP",
                                    "NEDBANK",
                                    "FNB",
                                    "CAPITEC",
                                    "ADDPAY",};
                        }
                    } catch (Exception exp) {
                        // Any failure while binding ends setup early and is shown as a long toast
                        // prefixed "Window Error: ". Fields assigned before the failure keep their
                        // values.
                        exp.fillInStackTrace();
                        Toast.makeText(cdv.getContext(), "Window Error: " + exp.getMessage(), Toast.LENGTH_LONG).show();
                    }
                }
                break;
        }
    }
}
