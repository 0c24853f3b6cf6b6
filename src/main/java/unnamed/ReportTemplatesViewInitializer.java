/*
 * Sets up a ReportTemplatesFragment's screen in two stages chosen by kind. Stage 0 loads the
 * stored settings only when AppGlobals reports them empty, then posts a stage 1 instance to the
 * view. Any other kind binds the layout's widgets into fragment fields and prepares the list
 * layout, the search box and two filter spinners. It then loads page 1. Failures during the widget
 * setup are shown as both an error dialog and a long toast and do not propagate.
 */
package unnamed;

import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.material.textfield.TextInputEditText;
import com.solrinix.genservicedesk.R;

import za.co.melsania.genesissystems.views.ui.ReportTemplatesFragment;

public final class ReportTemplatesViewInitializer implements Runnable {
    public final byte kind;
    public final ReportTemplatesFragment fragment;
    public final View view;

    public ReportTemplatesViewInitializer(ReportTemplatesFragment reportTemplatesFragment, View view, byte b) {
        this.kind = b;
        this.fragment = reportTemplatesFragment;
        this.view = view;
    }

    @Override
    public final void run() {
        // Kind 0 runs the settings step, and every other value, not only 1, runs the binding step.
        switch (this.kind) {
            case 0:
                if (AppGlobals.isSettingsEmpty()) {
                    AppGlobals.loadStoreSettings(this.fragment.database, null);
                }
                // The binding stage is queued on the view's UI thread and starts only after
                // the settings step above has finished.
                this.view.post(new ReportTemplatesViewInitializer(this.fragment, this.view, (byte) 1));
                return;
            default:
                // Binding stops silently when the fragment is not added or has no activity.
                if (!this.fragment.isAdded() || this.fragment.getActivity() == null) {
                    return;
                }
                View view = this.view;
                ReportTemplatesFragment reportTemplatesFragment = this.fragment;
                // prepareView and the two empty-state lookups run outside the try block, so an
                // exception from them reaches the caller of run instead of being reported.
                reportTemplatesFragment.prepareView(view);
                this.fragment.emptyView = this.view.findViewById(R.id.EmptyForm);
                this.fragment.emptyMessage = (TextView) this.view.findViewById(R.id.txtEmpty);
                try {
                    ((ImageButton) this.view.findViewById(R.id.btnMenu)).setOnClickListener(new ReportTemplatesClickListener(this.fragment, (byte) 4));
                    this.fragment.searchInput = (TextInputEditText) this.view.findViewById(R.id.edtWords);
                    this.fragment.typeSpinner = (Spinner) this.view.findViewById(R.id.spPlatform);
                    this.fragment.statusSpinner = (Spinner) this.view.findViewById(R.id.spDatabase);
                    this.fragment.templatesList = (RecyclerView) this.view.findViewById(R.id.lstEvents);
                    this.fragment.pageButtons = (LinearLayout) this.view.findViewById(R.id.pagePager);
                    this.fragment.summaryText = (TextView) this.view.findViewById(R.id.txtFooter);
                    // In the flexbox library, 0, 1 and 2 mean row direction, wrapping and centred
                    // justification, so templates flow in centred rows that wrap onto new lines.
                    FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(this.view.getContext());
                    flexboxLayoutManager.setFlexDirection(0);
                    flexboxLayoutManager.setFlexWrap(1);
                    flexboxLayoutManager.setJustifyContent(2);
                    this.fragment.templatesList.setLayoutManager(flexboxLayoutManager);
                    this.fragment.searchInput.setOnKeyListener(new KeyHandler(this.fragment, (byte) 9));
                    // Puts the fragment's stored searchText back into the input field.
                    this.fragment.searchInput.setText(this.fragment.searchText);
                    this.fragment.searchInput.setOnClickListener(new ReportTemplatesClickListener(this.fragment, (byte) 5));
                    // Each option reads code, dash, label, with "ALL - ALL" at index 0, so
                    // setSelection(0) starts both spinners on the ALL choice.
                    String[] strArr2 = {"ALL - ALL", "MOBILE - Mobile Reports"};
                    ArrayAdapter arrayAdapter = new ArrayAdapter<>(this.fragment.hostActivity, android.R.layout.simple_spinner_item, strArr2);
                    arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    this.fragment.typeSpinner.setAdapter(arrayAdapter);
                    this.fragment.typeSpinner.setSelection(0);
                    String[] strArr3 = {"ALL - ALL", "STOCK - Stock Control", "ACCOUNT - Account Profiles", "DOCUMENT - Documents", "CORE - Core Database"};
                    ArrayAdapter arrayAdapter2 = new ArrayAdapter<>(this.fragment.hostActivity, android.R.layout.simple_spinner_item, strArr3);
                    arrayAdapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    this.fragment.statusSpinner.setAdapter(arrayAdapter2);
                    this.fragment.statusSpinner.setSelection(0);
                    this.fragment.searchInput.requestFocus();
                    // Page 1 is loaded with the selections just set, and the spinner listeners are
                    // attached only after this call.
                    this.fragment.loadPage(1);
                    this.fragment.statusSpinner.setOnItemSelectedListener(new ReportTemplatesSelectionListener(this.fragment, (byte) 0));
                    this.fragment.typeSpinner.setOnItemSelectedListener(new ReportTemplatesSelectionListener(this.fragment, (byte) 1));
                    return;
                } catch (Throwable th) {
                    // The failure is reported twice, in the host's error dialog and in a long
                    // toast prefixed "Window Error: ". Fields bound before the failure stay set.
                    this.fragment.hostActivity.dialogs.showError(th.getMessage());
                    th.fillInStackTrace();
                    Toast.makeText(this.fragment.getContext(), "Window Error: " + th.getMessage(), Toast.LENGTH_LONG).show();
                    return;
                }
        }
    }
}
