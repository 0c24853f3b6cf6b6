/*
 * Sets up a UsersFragment screen in two steps chosen by the type byte. Type 0 loads store settings
 * into AppGlobals when they are empty, then posts a type-1 instance to the fragment's mainHandler.
 * Any other type binds the views, wires listeners, loads tender, warehouse and sales-rep choices
 * from the fragment's database, checks biometric support and shows page 1. Both steps share the
 * fragment and its root view through the fields.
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

import za.co.melsania.genesissystems.views.ui.UsersFragment;
import za.co.melsania.genesissystems.widgets.MyAppActivity;

public final class FragmentViewInitializer2 implements Runnable {
    public final byte type;
    public final UsersFragment fragment;
    public final View view;

    public FragmentViewInitializer2(UsersFragment fragment, View view, byte type) {
        this.type = type;
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public final void run() {
        byte type = this.type;
        View view = this.view;
        UsersFragment usersFragment = this.fragment;
        switch(type) {
            case 0: {
                if(AppGlobals.isSettingsEmpty()) {
                    AppGlobals.loadStoreSettings(usersFragment.database, null);
                }
                // The view work is posted as a second step, so it runs on the handler's thread
                // only after the settings load above has returned.
                usersFragment.mainHandler.post(new FragmentViewInitializer2(usersFragment, view, (byte)1));
                break;
            }
            default: {
                // The fragment may be detached or have lost its activity by the time the posted
                // step runs; then nothing is bound.
                if(usersFragment.isAdded()) {
                    if(usersFragment.getActivity() == null) {
                        return;
                    }

                    usersFragment.bindEmptyViews(view);
                    usersFragment.emptyView = view.findViewById(R.id.EmptyForm);
                    usersFragment.emptyText = (TextView)view.findViewById(R.id.txtEmpty);

                    // Any exception here stops the rest of the setup and is reported both in the
                    // activity's error dialog and as a long toast.
                    try {
                        ((ImageButton)view.findViewById(R.id.btnMenu)).setOnClickListener(new UsersFragmentClickListener(usersFragment, (byte)4));
                        usersFragment.searchField = (TextInputEditText)view.findViewById(R.id.edtWords);

                        usersFragment.recyclerView = (RecyclerView)view.findViewById(R.id.lstEvents);
                        usersFragment.swipeRefresh = (SwipeRefreshLayout)view.findViewById(R.id.swiperefresh);
                        usersFragment.pageButtons = (LinearLayout)view.findViewById(R.id.pagePager);
                        usersFragment.pageInfo = (TextView)view.findViewById(R.id.txtFooter);

                        usersFragment.recyclerView.setLayoutManager(new LinearLayoutManager(usersFragment.recyclerView.getContext()));
                        usersFragment.recyclerView.setItemAnimator(new DefaultItemAnimator());

                        usersFragment.swipeRefresh.setOnRefreshListener(new ActionDispatcher2(usersFragment, (byte)27));

                        usersFragment.searchField.setOnKeyListener(new KeyListener2(usersFragment, (byte)1));
                        // Restores the fragment's saved filter text into the search box.
                        usersFragment.searchField.setText(usersFragment.filterText);
                        usersFragment.searchField.setOnClickListener(new UsersFragmentClickListener(usersFragment, (byte)5));
                        usersFragment.searchField.requestFocus();

                        usersFragment.templateStore = usersFragment.database.getTemplateStore(AppGlobals.client.mobile, AppGlobals.client.timezone);

                        HubDatabase database = usersFragment.database;
                        // With a template store, the four tenders come from its ids; without one,
                        // they come from entries 10 to 13 of AppGlobals.lastItemSettings. In both
                        // cases each is looked up for the client's street.
                        if(usersFragment.templateStore != null) {
                            usersFragment.tender1 = database.findTender(AppGlobals.client.street, usersFragment.templateStore.tender1Id);
                            usersFragment.tender2 = usersFragment.database.findTender(AppGlobals.client.street, usersFragment.templateStore.tender2Id);
                            usersFragment.tender3 = usersFragment.database.findTender(AppGlobals.client.street, usersFragment.templateStore.tender3Id);
                            usersFragment.tender4 = usersFragment.database.findTender(AppGlobals.client.street, usersFragment.templateStore.tender4Id);
                        }
                        else {
                            usersFragment.tender1 = database.findTender(AppGlobals.client.street, AppUtils.getString(AppGlobals.lastItemSettings, 10));
                            usersFragment.tender2 = usersFragment.database.findTender(AppGlobals.client.street, AppUtils.getString(AppGlobals.lastItemSettings, 11));
                            usersFragment.tender3 = usersFragment.database.findTender(AppGlobals.client.street, AppUtils.getString(AppGlobals.lastItemSettings, 12));
                            usersFragment.tender4 = usersFragment.database.findTender(AppGlobals.client.street, AppUtils.getString(AppGlobals.lastItemSettings, 13));
                        }

                        usersFragment.tenderList = usersFragment.database.getTenders(AppGlobals.client.street);
                        // Each choice list gets an "N/A" entry with an empty code at position 0,
                        // ahead of the loaded records.
                        TenderRecord noTender = new TenderRecord();
                        noTender.company = AppGlobals.client.street;
                        noTender.code = "";
                        noTender.name = "N/A";
                        usersFragment.tenderList.add(0, noTender);

                        usersFragment.warehouseList = usersFragment.database.getSysWarehouses(AppGlobals.client.street, AppGlobals.client.suburb);
                        usersFragment.warehouseList.add(0, new Warehouse("", "N/A"));

                        usersFragment.salesRepList = usersFragment.database.findSalesReps(AppGlobals.client.street, AppGlobals.client.suburb);
                        usersFragment.salesRepList.add(0, new SalesRep(AppGlobals.client.street, AppGlobals.client.suburb, "", "N/A"));

                        // Nested so that a biometric failure leaves biometricEnabled false without
                        // stopping the page load. The flag is true only when canAuthenticate
                        // returns 0 (BIOMETRIC_SUCCESS) for the flags passed.
                        try {
                            usersFragment.biometricEnabled = false;
                            MyAppActivity appActivity = usersFragment.appActivity;
                            android.hardware.biometrics.BiometricManager contextTask = BiometricCompat.getBiometricManager(appActivity);
                            usersFragment.biometricEnabled = contextTask.canAuthenticate(32783) == 0;
                        }
                        catch(Exception authError) {
                            authError.fillInStackTrace();
                            usersFragment.biometricEnabled = false;
                        }

                        // Runs last, after every field and list above is set.
                        usersFragment.loadPage(1);
                    }
                    catch(Exception iException) {
                        usersFragment.appActivity.dialogs.showError(iException.getMessage());
                        iException.fillInStackTrace();
                        Toast.makeText(usersFragment.getContext(), "Window Error: " + iException.getMessage(), Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
    }
}
