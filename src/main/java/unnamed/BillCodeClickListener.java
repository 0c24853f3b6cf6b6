package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.solrinix.genservicedesk.view.SelectTechBillCodesActivity;

/**
 * The bill code picker's buttons: 0 closes with Status "0", 2 clears the search and reloads page
 * 1, and 1, 3, 4, 5 (the pager's last, first, previous and next buttons) load the page in the
 * button's tag.
 */
public final class BillCodeClickListener implements View.OnClickListener {
    public final SelectTechBillCodesActivity activity;
    public final byte kind;

    public BillCodeClickListener(SelectTechBillCodesActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                Intent intent = new Intent();
                intent.putExtra("Status", "0");
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
                break;
            case 2:
                activity.searchText = "";
                activity.wordsField.setText("");
                activity.loadPage(1);
                break;
            default:
                activity.loadPage((Integer) view.getTag());
                break;
        }
    }
}
