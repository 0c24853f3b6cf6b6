/*
 * Routes the Enter key of many screens' boxes through one class. The constructor stores the screen
 * as an untyped target plus a kind byte, and onKey casts target according to kind. On search
 * screens the trimmed box text is written into that screen's own search field and its loader is
 * called for the first page. Two kinds call a screen action instead. Because each handled case
 * returns true, the Enter press is consumed here.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.solrinix.genservicedesk.view.SelectProjectActivity;
import com.solrinix.genservicedesk.view.SelectTaskCategoryActivity;
import com.solrinix.genservicedesk.view.SelectTechBillCodesActivity;
import com.solrinix.genservicedesk.view.SelectTechnicianActivity;
import com.solrinix.genservicedesk.view.SelectVehicleActivity;
import com.solrinix.genservicedesk.view.TaskSheetActivity;
import com.solrinix.genservicedesk.view.TimeTerminalActivity;

import za.co.melsania.genesissystems.views.LiveChatActivity;
import za.co.melsania.genesissystems.views.NewsRoomActivity;
import za.co.melsania.genesissystems.views.SetupActivity;
import za.co.melsania.genesissystems.views.selects.SelectCRDContactActivity;
import za.co.melsania.genesissystems.views.selects.SelectCreditorActivity;
import za.co.melsania.genesissystems.views.selects.SelectDEBAddressActivity;
import za.co.melsania.genesissystems.views.selects.SelectDEBContactActivity;
import za.co.melsania.genesissystems.views.selects.SelectDebtorActivity;
import za.co.melsania.genesissystems.views.selects.SelectReportActivity;
import za.co.melsania.genesissystems.views.selects.SelectTillActivity;
import za.co.melsania.genesissystems.views.selects.SelectUserActivity;
import za.co.melsania.genesissystems.views.ui.BlueLabelLogsFragment;
import za.co.melsania.genesissystems.views.ui.BlueLabelMetersFragment;
import za.co.melsania.genesissystems.views.ui.CardDevicesFragment;
import za.co.melsania.genesissystems.views.ui.SalesRepFragment;
import za.co.melsania.genesissystems.views.ui.CodeMastersFragment;
import za.co.melsania.genesissystems.views.ui.ReportTemplatesFragment;
import za.co.melsania.genesissystems.views.ui.TenderTypesFragment;
import za.co.melsania.genesissystems.views.ui.TillMastersFragment;

/**
 * The key listener of a screen's search box (or entry field). Enter (on key down) takes the box's
 * text as the screen's search word and loads the first page again; on the chat box it sends the
 * message and on the setup screen's customer field it submits the form. Every other key is left
 * to the box. The kind byte picks the screen, and target is cast to it.
 */
public final class KeyHandler implements View.OnKeyListener {
    /**
     * Must be an instance of the class that kind selects; a mismatch shows up only as a
     * ClassCastException on the first Enter press.
     */
    public final Object target;
    /**
     * Values with their own case are 0, 1, 3 to 6 and 9 to 27. Any other value, such as 2, 7 or 8,
     * reaches the default branch.
     */
    public final byte kind;

    public KeyHandler(Object target, byte kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        // Only the key-down of Enter is handled. Its key-up and all other keys return false so the
        // box still gets them, which keeps normal typing working and means one press runs the
        // search once.
        if (event.getAction() != KeyEvent.ACTION_DOWN || keyCode != KeyEvent.KEYCODE_ENTER) {
            return false;
        }
        // Read once before the switch; kinds 5 and 24 ignore it. Because of the trim, "  pump  "
        // searches for "pump", and a box of only spaces sets the search word to "".
        String text = textOf(view);
        switch (kind) {
            case 0: {
                BlueLabelLogsFragment fragment = (BlueLabelLogsFragment) target;
                // Each screen keeps its search in a differently named field (word, searchQuery,
                // searchText, searchWords, filterText), so every case sets its own before loading.
                fragment.word = text;
                // Reloads from page 1 rather than the current page, because the new word changes
                // which rows exist and the old page number may lie past the end.
                fragment.loadPage(1);
                return true;
            }
            case 1: {
                BlueLabelMetersFragment fragment = (BlueLabelMetersFragment) target;
                fragment.word = text;
                fragment.loadPage(1);
                return true;
            }
            case 3: {
                CardDevicesFragment fragment = (CardDevicesFragment) target;
                fragment.searchQuery = text;
                fragment.loadPage(1);
                return true;
            }
            case 4: {
                CodeMastersFragment fragment = (CodeMastersFragment) target;
                fragment.searchQuery = text;
                fragment.loadPage(1);
                return true;
            }
            case 5:
                ((LiveChatActivity) target).sendMessage();
                return true;
            case 6: {
                NewsRoomActivity activity = (NewsRoomActivity) target;
                activity.searchText = text;
                activity.loadPage(1);
                return true;
            }
            case 9: {
                ReportTemplatesFragment fragment = (ReportTemplatesFragment) target;
                fragment.searchText = text;
                fragment.loadPage(1);
                return true;
            }
            case 10: {
                SalesRepFragment fragment = (SalesRepFragment) target;
                fragment.searchText = text;
                fragment.loadPage(1);
                return true;
            }
            case 11: {
                SelectCRDContactActivity activity = (SelectCRDContactActivity) target;
                activity.searchWords = text;
                // This loader takes a second argument, passed as true here, as in kinds 13 and 14.
                activity.loadRecords(1, true);
                return true;
            }
            case 12: {
                SelectCreditorActivity activity = (SelectCreditorActivity) target;
                activity.searchWords = text;
                activity.loadRecords(1);
                return true;
            }
            case 13: {
                SelectDEBAddressActivity activity = (SelectDEBAddressActivity) target;
                activity.searchWords = text;
                // The address and contact pickers (kinds 13 and 14) load through loadPage with the
                // same extra true argument.
                activity.loadPage(1, true);
                return true;
            }
            case 14: {
                SelectDEBContactActivity activity = (SelectDEBContactActivity) target;
                activity.searchWords = text;
                activity.loadPage(1, true);
                return true;
            }
            case 15: {
                SelectDebtorActivity activity = (SelectDebtorActivity) target;
                activity.searchWords = text;
                activity.loadRecords(1);
                return true;
            }
            case 16: {
                SelectProjectActivity activity = (SelectProjectActivity) target;
                activity.searchText = text;
                activity.loadPage(1);
                return true;
            }
            case 17: {
                SelectReportActivity activity = (SelectReportActivity) target;
                activity.searchText = text;
                activity.loadRecords(1);
                return true;
            }
            case 18: {
                SelectTaskCategoryActivity activity = (SelectTaskCategoryActivity) target;
                activity.word = text;
                activity.loadPage(1);
                return true;
            }
            case 19: {
                SelectTechBillCodesActivity activity = (SelectTechBillCodesActivity) target;
                activity.searchText = text;
                activity.loadPage(1);
                return true;
            }
            case 20: {
                SelectTechnicianActivity activity = (SelectTechnicianActivity) target;
                activity.searchText = text;
                activity.loadPage(1);
                return true;
            }
            case 21: {
                SelectTillActivity activity = (SelectTillActivity) target;
                activity.word = text;
                // The till and user pickers use their own loader names, loadTills and loadUsers,
                // each starting from page 1.
                activity.loadTills(1);
                return true;
            }
            case 22: {
                SelectUserActivity activity = (SelectUserActivity) target;
                activity.word = text;
                activity.loadUsers(1);
                return true;
            }
            case 23: {
                SelectVehicleActivity activity = (SelectVehicleActivity) target;
                activity.searchText = text;
                activity.loadPage(1);
                return true;
            }
            case 24:
                ((SetupActivity) target).submitForm();
                return true;
            case 25: {
                TaskSheetActivity activity = (TaskSheetActivity) target;
                activity.searchText = text;
                // loadTasks is called without a page number, unlike the other loaders.
                activity.loadTasks();
                return true;
            }
            case 26: {
                TenderTypesFragment fragment = (TenderTypesFragment) target;
                fragment.filterText = text;
                fragment.loadPage(1);
                return true;
            }
            case 27: {
                TillMastersFragment fragment = (TillMastersFragment) target;
                fragment.filterText = text;
                fragment.loadPage(1);
                return true;
            }
            // The time terminal's loadTasks takes a page, unlike TaskSheetActivity's loadTasks in
            // kind 25.
            default: {
                TimeTerminalActivity activity = (TimeTerminalActivity) target;
                activity.searchWords = text;
                activity.loadTasks(1);
                return true;
            }
        }
    }

    /**
     * Returns "" for a view that is not a TextView or whose text is null, so no search field is
     * ever set to null. Otherwise it returns the text trimmed of surrounding whitespace.
     */
    private static String textOf(View view) {
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            return text == null ? "" : text.toString().trim();
        }
        return "";
    }
}
