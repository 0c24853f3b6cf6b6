/*
 * Lists display records of the selected type, with a dialog to add or edit a display. In that
 * dialog, spinners are filled from the fixed type and orientation arrays. onCreateView takes the
 * host activity, gives it a fresh DialogHost, opens HubDatabase and queues view setup on a
 * single-thread executor. loadDisplaysByType shows a status, runs a DisplayLoader on an IO thread
 * and delivers its single result to a TypedDispatcher on the main thread. updateEmptyState
 * switches between the list and the empty panel.
 */
package za.co.melsania.genesissystems.views.ui;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.textfield.TextInputEditText;
import com.solrinix.genservicedesk.R;

import java.util.Arrays;

import unnamed.DialogDismissListener2;
import unnamed.ActionClickListener6;
import unnamed.AppDialog;
import androidx.fragment.app.Fragment;
import unnamed.CardAdapter;
import unnamed.DialogClickListener3;
import unnamed.DialogHost;
import unnamed.DisplayClickListener;
import unnamed.DisplayLoader;
import unnamed.DisplayRecord;
import unnamed.DisplayViewInitializer;
import unnamed.HubDatabase;
import unnamed.TypedDispatcher;

import za.co.melsania.genesissystems.widgets.MyAppActivity;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

public class DisplaysFragment extends Fragment {
    public HubDatabase database;
    public final java.util.concurrent.Executor executor = java.util.concurrent.Executors.newSingleThreadExecutor();
    public MyAppActivity hostActivity;

    /**
     * Spinner positions equal the array indexes, so reordering this array changes which stored
     * type each position means.
     */
    public final String[] displayTypes = {"CUSTOMER", "POS", "ADVERT", "KITCHEN"};
    public final String[] orientations = {"Landscape", "Portrait"};
    public CardAdapter adapter;
    public Spinner typeSpinner;
    public TextView emptyText;
    public View emptyView;
    public RecyclerView recyclerView;
    public SwipeRefreshLayout swipeRefresh;
    /**
     * Starts as CUSTOMER. It is declared after displayTypes, which is already initialized by the
     * time this field is set.
     */
    public String selectedType = displayTypes[0];


    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_displays, container, false);

        hostActivity = (MyAppActivity) getActivity();
        if (hostActivity != null) {
            hostActivity.setTitle("Displays");
            hostActivity.dialogs = new DialogHost(hostActivity);
            database = HubDatabase.getInstance(hostActivity);
            // Queued so the inflated root is returned at once.
            executor.execute(new DisplayViewInitializer(this, root, (byte) 0));
        } else
            Toast.makeText(getContext(), "Something went wrong opening this screen. Please try again.", Toast.LENGTH_LONG).show();
        return root;
    }

    @Override
    public void onDestroy() {
        ((java.util.concurrent.ExecutorService) executor).shutdown();
        super.onDestroy();
    }

    /**
     * A null rec gives a blank "New Display" form with both spinners at position 0; the save
     * handler receives rec either way.
     */
    public final void showEditDialog(DisplayRecord rec) {
        try {
            AppDialog dlg = new AppDialog(hostActivity, 17);
            dlg.setContentView(R.layout.dialog_edit_system_display);

            TextView title = dlg.findViewById(R.id.title);
            final ImageButton btnClose = dlg.findViewById(R.id.btnClose);

            Button button = dlg.findViewById(R.id.button);
            Button btnMe = dlg.findViewById(R.id.btnMe);
            TextInputEditText txtDesc = dlg.findViewById(R.id.txtDesc);
            txtDesc.setOnClickListener(new DisplayClickListener(this, txtDesc, (byte) 0));
            TextInputEditText txtCode = dlg.findViewById(R.id.txtCode);
            txtCode.setOnClickListener(new DisplayClickListener(this, txtCode, (byte) 1));
            Spinner spType = dlg.findViewById(R.id.spType);
            // New adapters are built from the arrays each time the dialog opens.
            ArrayAdapter<String> adapterTypes = new ArrayAdapter<>(hostActivity, android.R.layout.simple_spinner_item, displayTypes);
            adapterTypes.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spType.setAdapter(adapterTypes);
            Spinner spOrientation = dlg.findViewById(R.id.spOrientation);
            ArrayAdapter<String> adapterOrientations = new ArrayAdapter<>(hostActivity, android.R.layout.simple_spinner_item, orientations);
            adapterOrientations.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spOrientation.setAdapter(adapterOrientations);

            btnClose.setOnClickListener(new DialogDismissListener2(dlg, (byte) 16));
            // This button's handler gets the code field and the orientation spinner.
            btnMe.setOnClickListener(new ActionClickListener6(this, txtCode, spOrientation, (byte) 6));
            if (rec != null) {
                txtDesc.setText(rec.description);
                txtCode.setText(rec.code);
                // indexOf returns -1 for a type that is unknown or null, and Math.max turns that
                // into 0. So type "TV" selects CUSTOMER, and orientation "Portrait" selects
                // position 1.
                spType.setSelection(Math.max(Arrays.asList(displayTypes).indexOf(rec.type), 0));
                spOrientation.setSelection(Math.max(Arrays.asList(orientations).indexOf(rec.orientation), 0));
            }
            button.setOnClickListener(new DialogClickListener3(this, rec, txtDesc, txtCode, spOrientation, spType, dlg, (byte) 4));

            final String text;
            if (rec != null) {
                // An empty description falls back to the code, e.g. "Edit Display: D01". A null
                // description throws, and the catch below shows that error.
                text = "Edit Display: " + (rec.description.isEmpty() ? rec.code : rec.description);
                title.setText(Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY));
            } else {
                text = "New Display";
                title.setText(Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY));
            }
            dlg.show();
        } catch (Exception ex) {
            hostActivity.dialogs.showStatus("", false);
            hostActivity.dialogs.showError(ex.getMessage());
        }
    }

    public final void loadDisplaysByType() {

        hostActivity.dialogs.showStatus("Loading records...", true);

        // Single emits exactly one result or one error; the Disposable is not kept.
        Single.fromCallable(new DisplayLoader(this, (byte) 0))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TypedDispatcher(this, (byte) 20));
    }


    /** CallbackDispatcher's name for the reload after a save: as loadDisplaysByType. */
    public final void loadDisplays() {
        loadDisplaysByType();
    }

    public final void updateEmptyState(boolean hasData) {
        // The empty text is set again on every call; hasData picks which of the list and the empty
        // panel is shown.
        emptyText.setText(Html.fromHtml("No displays found.", Html.FROM_HTML_MODE_LEGACY));

        if (hasData) {
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
    }
}
