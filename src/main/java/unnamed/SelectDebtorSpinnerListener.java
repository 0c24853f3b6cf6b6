/*
 * Handles one of SelectDebtorActivity's filter spinners, choosing by the kind byte which activity
 * code a selection writes, then reloading page 1.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import za.co.melsania.genesissystems.views.selects.SelectDebtorActivity;

/**
 * Area (kind 0) and sales rep (kind 1) filters of SelectDebtorActivity: a new choice takes its
 * code and reloads the first page.
 */
public final class SelectDebtorSpinnerListener implements AdapterView.OnItemSelectedListener
{
    public final SelectDebtorActivity activity;
    public final byte kind;

    public SelectDebtorSpinnerListener(SelectDebtorActivity activity, byte kind)
    {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
    {
        Object item = parent.getItemAtPosition(position);
        // Any kind other than 0 is treated as the sales rep spinner.
        if (this.kind == 0)
        {
            // An item of another type leaves the stored code unchanged, yet the reload below still
            // runs.
            if (item instanceof KeyedRecord)
            {
                this.activity.areaCode = ((KeyedRecord) item).code;
            }
        }
        else if (item instanceof SalesRep)
        {
            this.activity.salesRepCode = ((SalesRep) item).repCode;
        }
        this.activity.loadRecords(1);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent)
    {
    }
}
