/*
 * Handles spinner selections for NewsRoomActivity in one of two ways, chosen by mode. Mode 0 loads
 * page 1 only while the activity is not yet marked loaded. Any other mode normalizes the chosen
 * type, stores it as the type filter, fills the category spinner with the categories for that
 * type, and posts a follow-up task to the main looper.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import za.co.melsania.genesissystems.views.NewsRoomActivity;

public final class NewsRoomSpinnerListener implements AdapterView.OnItemSelectedListener {
    public final byte mode;
    public final NewsRoomActivity activity;

    public NewsRoomSpinnerListener(NewsRoomActivity activity, byte mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onItemSelected(final AdapterView parent, final View view, final int n, final long n2) {
        switch (mode) {
            case 0:
                // The loaded flag is set by the other mode, so once a type has been handled this
                // branch does nothing.
                if (!this.activity.loaded) {
                    this.activity.loadPage(1);
                    return;
                }
                return;
            default: {
                final NewsRoomActivity activity = this.activity;
                final String type = AppUtils.normalize(activity.typeSpinner.getSelectedItem().toString());
                activity.typeFilter = type;
                String[] array;
                // SPONSOR and EVENT each get their own category list, and any other normalized
                // type falls back to the system categories; each entry joins a code and a label
                // with " - ".
                if (type.equals("SPONSOR")) {
                    array = new String[]{"ALL - ALL", "GENERAL - General", "STOCK - Products", "ACCOUNT - Accounts"};
                } else if (type.equals("EVENT")) {
                    array = new String[]{"ALL - ALL", "GENERAL - General"};
                } else {
                    array = new String[]{"ALL - ALL", "STOCK - Stock Control", "ACCOUNT - Account Profiles", "DOCUMENT - Documents", "CORE - Core System"};
                }
                // loaded is set before the category adapter is replaced, so from here on any
                // mode-0 listener for this activity skips its page-1 load.
                activity.loaded = true;
                final ArrayAdapter<String> adapter = new ArrayAdapter<String>(activity.hostActivity, android.R.layout.simple_spinner_item, array);
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                activity.categorySpinner.setAdapter(adapter);
                // Index 0 is the "ALL - ALL" entry in all three lists.
                activity.categorySpinner.setSelection(0);
                // The follow-up is posted rather than run directly, so it runs on a later pass of
                // the main looper.
                new android.os.Handler(Looper.getMainLooper()).post(new TaskDispatcher(this, (byte) 16));
                return;
            }
        }
    }

    @Override
    public final void onNothingSelected(final AdapterView adapterView) {
    }
}
