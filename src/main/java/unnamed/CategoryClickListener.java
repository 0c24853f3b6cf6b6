/*
 * Handles clicks for SelectTaskCategoryActivity, with the byte chosen at construction picking the
 * action. Action 0 clears the search word and its text field and marks the screen loaded. Any
 * other value returns RESULT_OK with a "Status" extra of "0" and then finishes.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.solrinix.genservicedesk.view.SelectTaskCategoryActivity;

public final class CategoryClickListener implements View.OnClickListener {
    public final byte action;
    public final SelectTaskCategoryActivity activity;

    public CategoryClickListener(SelectTaskCategoryActivity selectTaskCategoryActivity, byte b) {
        this.action = b;
        this.activity = selectTaskCategoryActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Only 0 selects the reset path. Every other byte value falls to default and closes the
        // screen.
        switch (this.action) {
            case 0:
                int i = SelectTaskCategoryActivity.DEFAULT_MODE;
                try {
                    SelectTaskCategoryActivity selectTaskCategoryActivity = this.activity;
                    selectTaskCategoryActivity.word = "";
                    selectTaskCategoryActivity.wordsField.setText("");
                    selectTaskCategoryActivity.loaded = true;
                    return;
                } catch (Exception e) {
                    // Any exception while resetting is logged under the tag "DESK" and swallowed,
                    // so the click never propagates a failure.
                    ErrorLogger.logError(new StringBuilder(e.getClass().getSimpleName()), ": ", e, "DESK", e);
                    return;
                }
            default:
                int i2 = SelectTaskCategoryActivity.DEFAULT_MODE;
                Intent intent2 = new Intent();
                intent2.putExtra("Status", "0");
                SelectTaskCategoryActivity selectTaskCategoryActivity2 = this.activity;
                // The result is set on the listener's own activity, but finish() is called on that
                // activity's activity field.
                selectTaskCategoryActivity2.setResult(Activity.RESULT_OK, intent2);
                selectTaskCategoryActivity2.activity.finish();
                return;
        }
    }
}
