/*
 * Routes clicks from several SelectTechnicianActivity controls through one listener whose
 * actionType, fixed at construction, picks the branch: 0 resets the search and reloads page 1, 3
 * opens a search input dialog, 4 returns RESULT_OK with Status "0" and closes the screen, and
 * other types load the page number in the view's tag.
 */
package unnamed;

import android.view.View;

import com.solrinix.genservicedesk.view.SelectTechnicianActivity;
import android.app.Activity;

public final class TechnicianClickListener implements View.OnClickListener {
   public final byte actionType;
   public final SelectTechnicianActivity activity;

   public TechnicianClickListener(SelectTechnicianActivity activity, byte actionType) {
      this.actionType = actionType;
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      byte actionType = this.actionType;
      SelectTechnicianActivity activity = this.activity;
      switch (actionType) {
         case 0: {
            int defaultCode = SelectTechnicianActivity.defaultCode;

            try {
               activity.searchText = "";
               activity.searchInput.setText("");
               activity.loadPage(1);
            } catch (Exception e) {
               // Failures are logged under the DESK tag, prefixed with the exception's simple
               // class name.
               ErrorLogger.logError(new StringBuilder(e.getClass().getSimpleName()), ": ", e, "DESK", e);
            }

            return;
         }
         case 1: {
            int defaultCode = SelectTechnicianActivity.defaultCode;
            // The tag must be an Integer; a missing or differently typed tag throws, and nothing
            // here catches it.
            activity.loadPage(((Integer) view.getTag()).intValue());
            return;
         }
         case 2: {
            int defaultCode = SelectTechnicianActivity.defaultCode;
            activity.loadPage(((Integer) view.getTag()).intValue());
            return;
         }
         case 3: {
            int defaultCode = SelectTechnicianActivity.defaultCode;

            try {
               AppUtils.showInputDialog(activity.activity, activity.searchInput, true, new CallbackDispatcher4(activity, (byte) 0));
            } catch (Exception e) {
               activity.dialogs.showError(e.getMessage());
            }

            return;
         }
         case 4: {
            int defaultCode = SelectTechnicianActivity.defaultCode;
            activity.setResult(Activity.RESULT_OK, new android.content.Intent().putExtra("Status", "0"));
            activity.finish();
            return;
         }
         case 5: {
            int defaultCode = SelectTechnicianActivity.defaultCode;
            activity.loadPage(((Integer) view.getTag()).intValue());
            return;
         }
         default: {
            int defaultCode = SelectTechnicianActivity.defaultCode;
            activity.loadPage(((Integer) view.getTag()).intValue());
            return;
         }
      }
   }
}
