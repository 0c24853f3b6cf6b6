package unnamed;

import android.view.View;
import android.widget.AdapterView;

import za.co.melsania.genesissystems.views.AuditActivity;

/**
 * AuditActivity's module (kind 0) and form (kind 1) filters: choosing an entry reloads the list
 * from page 1 with the new filter.
 */
public final class SpinnerReloadListener implements AdapterView.OnItemSelectedListener {
    public final AuditActivity activity;
    public final byte kind;

    public SpinnerReloadListener(AuditActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        activity.loadPage(1);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        // The list keeps the page it shows.
    }
}
