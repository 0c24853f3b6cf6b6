package unnamed;

import android.view.View;
import android.widget.AdapterView;

import za.co.melsania.genesissystems.views.ui.ReportTemplatesFragment;

/**
 * The report-templates filters (ReportTemplatesViewInitializer): kind 0 the database spinner,
 * 1 the platform spinner. A new choice reloads the list from page 1; loadPage reads both
 * spinners' codes itself.
 */
public final class ReportTemplatesSelectionListener implements AdapterView.OnItemSelectedListener {
    public final ReportTemplatesFragment fragment;
    public final byte kind;

    public ReportTemplatesSelectionListener(ReportTemplatesFragment fragment, byte kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        fragment.loadPage(1);
    }

    @Override
    public final void onNothingSelected(AdapterView<?> parent) {
        // Spinners with entries always keep a selection.
    }
}
