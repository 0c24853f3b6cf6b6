/*
 * Binds DisplaysFragment's view once it runs on the main thread: it stores the list, empty-form,
 * swipe and spinner views in the fragment's fields and fills the spinner from the fragment's
 * displayTypes array. Choosing a type sets selectedType and calls loadDisplaysByType; pulling to
 * refresh calls it again for the current type. Any exception while binding is shown through the
 * host activity's error dialog rather than thrown.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.solrinix.genservicedesk.R;

import za.co.melsania.genesissystems.views.ui.DisplaysFragment;

/**
 * DisplaysFragment's view set-up (kind 0), started on the fragment's executor: it posts the
 * binding to the main thread, where the list, empty form, type spinner (the fragment's display
 * types) and menu button are bound; choosing a type or pulling to refresh loads that type's
 * displays.
 */
public final class DisplayViewInitializer implements Runnable {
    public final DisplaysFragment fragment;
    public final View view;
    public final byte kind;

    public DisplayViewInitializer(DisplaysFragment fragment, View view, byte kind) {
        this.fragment = fragment;
        this.view = view;
        this.kind = kind;
    }

    @Override
    public final void run() {
        // Started off the main thread, the task reposts itself to the main looper and returns, so
        // the second run does the view work, where views may be touched.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(this);
            return;
        }
        DisplaysFragment fragment = this.fragment;
        // By the time the posted run happens the fragment may have been detached, and binding then
        // would need a host activity it no longer has.
        if (!fragment.isAdded() || fragment.hostActivity == null) {
            return;
        }
        try {
            fragment.emptyView = view.findViewById(R.id.EmptyForm);
            fragment.emptyText = (TextView) view.findViewById(R.id.txtEmpty);
            fragment.recyclerView = (RecyclerView) view.findViewById(R.id.lstEvents);
            fragment.swipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.swiperefresh);
            fragment.typeSpinner = (Spinner) view.findViewById(R.id.spType);
            ErrorLogger.setupList(0, fragment.recyclerView);
            ErrorLogger.addDividers(fragment.recyclerView);
            ((ImageButton) view.findViewById(R.id.btnMenu)).setOnClickListener(new ClickHandler2(fragment, (byte) 4));
            ArrayAdapter<String> types = new ArrayAdapter<>(fragment.hostActivity, android.R.layout.simple_spinner_item, fragment.displayTypes);
            types.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            fragment.typeSpinner.setAdapter(types);
            fragment.typeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View item, int position, long id) {
                    // The position indexes the same displayTypes array the adapter was built from,
                    // so position 2 selects displayTypes[2] before the reload reads selectedType.
                    fragment.selectedType = fragment.displayTypes[position];
                    fragment.loadDisplaysByType();
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                    // The list keeps the type it shows.
                }
            });
            fragment.swipeRefresh.setOnRefreshListener(() -> {
                // The refresh indicator is cleared at once rather than after the load, so it never
                // waits on loadDisplaysByType.
                fragment.swipeRefresh.setRefreshing(false);
                fragment.loadDisplaysByType();
            });
        } catch (Exception e) {
            fragment.hostActivity.dialogs.showError(e.getMessage());
        }
    }
}
