/*
 * Sends text changes from a screen's search box back to the screen that owns it, chosen by kind.
 * Only onTextChanged and afterTextChanged do work; beforeTextChanged returns without effect for
 * every kind. On each change the search screens copy the box's text into their filter field and
 * reload from page 1, so every keystroke restarts paging. Live chat instead reacts after the edit
 * by refreshing its send button.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;

import java.util.Objects;

import za.co.melsania.genesissystems.views.AppNotesActivity;
import za.co.melsania.genesissystems.views.AuditActivity;
import za.co.melsania.genesissystems.views.LiveChatActivity;
import za.co.melsania.genesissystems.views.LogFileActivity;
import za.co.melsania.genesissystems.views.MailJobsActivity;
import za.co.melsania.genesissystems.views.NotificationListActivity;
import za.co.melsania.genesissystems.views.PrintJobsActivity;
import za.co.melsania.genesissystems.views.TillHistoryActivity;
import za.co.melsania.genesissystems.views.UserParametersActivity;
import za.co.melsania.genesissystems.views.selects.SelectBlueLabelManuActivity;
import za.co.melsania.genesissystems.views.selects.SelectBlueLabelVoucherActivity;
import za.co.melsania.genesissystems.views.selects.SelectBlueTransTypeActivity;

/**
 * One TextWatcher shared by many screens. kind selects the target: 0 app notes, 1 audit, 2 a
 * text host (no screen builds it; nothing to do), 3 live chat, 4 log file, 5 mail jobs, 6 notifications, 7 print jobs, 8
 * manufacturer select, 9 voucher select, 10 transaction-type select, 11 till history, and any
 * other value user parameters. The target's type must match its kind, or the cast in the matching
 * callback throws ClassCastException.
 */
public final class TextWatcherAdapter implements TextWatcher {
    /**
     * kind is fixed at construction and decides both the cast applied to target and the work done
     * in each callback.
     */
    public final byte kind;
    /**
     * Kept as a KeyEvent.Callback, a type every activity implements, and cast to the concrete
     * screen only inside the case that uses it.
     */
    public final KeyEvent.Callback target;

    public TextWatcherAdapter(KeyEvent.Callback callback, byte kind) {
        this.kind = kind;
        this.target = callback;
    }

    private final void afterAppNotesTextChanged(Editable editable) {}

    private final void afterAuditTextChanged(Editable editable) {}

    private final void afterLogFileTextChanged(Editable editable) {}

    private final void afterMailJobsTextChanged(Editable editable) {}

    private final void afterNotificationListTextChanged(Editable editable) {}

    private final void afterPrintJobsTextChanged(Editable editable) {}

    private final void afterBlueLabelManuTextChanged(Editable editable) {}

    private final void afterBlueLabelVoucherTextChanged(Editable editable) {}

    private final void afterBlueTransTypeTextChanged(Editable editable) {}

    private final void afterTillHistoryTextChanged(Editable editable) {}

    private final void afterUserParametersTextChanged(Editable editable) {}

    private final void beforeAppNotesTextChanged(int start, int count, int after, CharSequence text) {}

    private final void beforeAuditTextChanged(int start, int count, int after, CharSequence text) {}

    private final void beforeLiveChatTextChanged(int start, int count, int after, CharSequence text) {}

    private final void beforeLogFileTextChanged(int start, int count, int after, CharSequence text) {}

    private final void beforeMailJobsTextChanged(int start, int count, int after, CharSequence text) {}

    private final void beforeNotificationListTextChanged(int start, int count, int after, CharSequence text) {}

    private final void beforePrintJobsTextChanged(int start, int count, int after, CharSequence text) {}

    private final void beforeBlueLabelManuTextChanged(int start, int count, int after, CharSequence text) {}

    private final void beforeBlueLabelVoucherTextChanged(int start, int count, int after, CharSequence text) {}

    private final void beforeBlueTransTypeTextChanged(int start, int count, int after, CharSequence text) {}

    private final void beforeTillHistoryTextChanged(int start, int count, int after, CharSequence text) {}

    private final void beforeUserParametersTextChanged(int start, int count, int after, CharSequence text) {}

    private final void onHostTextChanged(int start, int count, int after, CharSequence text) {}

    private final void onLiveChatTextChanged(int start, int count, int after, CharSequence text) {}

    @Override
    public void afterTextChanged(Editable editable) {
        byte kind = this.kind;
        KeyEvent.Callback callback = this.target;
        // Only kind 3 does work after an edit, refreshing the live chat send button; all other
        // kinds leave this callback with no effect.
        switch (kind) {
            case 0:
            case 1:
                break;
            case 2:
                break;
            case 3: {
                LiveChatActivity liveChatActivity = (LiveChatActivity) callback;
                int defaultIndex = LiveChatActivity.DEFAULT_MODE;
                liveChatActivity.updateSendButton();
                return;
            }
            default:
                return;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        // Every branch exits without work, so nothing happens before a change is applied.
        switch (this.kind) {
            case 0:
            case 1:
                break;
            case 2:
                break;
            default:
                return;
        }
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        byte kind = this.kind;
        KeyEvent.Callback callback = this.target;
        // Each search case stores the box text in its filter field before loading, so the loader
        // sees the new text, and passes page 1 so results restart from the first page.
        switch (kind) {
            case 0: {
                // App notes also read the selected version from the spinner; requireNonNull throws
                // NullPointerException when nothing is selected, after the search word is stored
                // but before any notes load.
                AppNotesActivity appNotesActivity = (AppNotesActivity) callback;
                appNotesActivity.searchWord = ErrorLogger.textOf(appNotesActivity.searchBox);
                Object selectedItem = appNotesActivity.versionSpinner.getSelectedItem();
                Objects.requireNonNull(selectedItem);
                appNotesActivity.versionFilter = selectedItem.toString();
                appNotesActivity.loadNotes(1);
                return;
            }
            case 1: {
                AuditActivity auditActivity = (AuditActivity) callback;
                auditActivity.searchWords = ErrorLogger.textOf(auditActivity.searchInput);
                auditActivity.loadPage(1);
                return;
            }
            // Kinds 2 and 3 do nothing here; live chat is handled in afterTextChanged.
            case 2:
            case 3:
                break;
            case 4: {
                LogFileActivity logFileActivity = (LogFileActivity) callback;
                logFileActivity.filterText = ErrorLogger.textOf(logFileActivity.searchEdit);
                logFileActivity.loadPage(1);
                // Kind 4 breaks out instead of returning, which has the same effect because
                // nothing follows the switch.
                break;
            }
            case 5: {
                MailJobsActivity mailJobsActivity = (MailJobsActivity) callback;
                mailJobsActivity.filterText = ErrorLogger.textOf(mailJobsActivity.searchEdit);
                mailJobsActivity.loadPage(1);
                return;
            }
            case 6: {
                NotificationListActivity notificationListActivity = (NotificationListActivity) callback;
                notificationListActivity.searchText = ErrorLogger.textOf(notificationListActivity.searchBox);
                notificationListActivity.loadNotifications(1);
                return;
            }
            case 7: {
                PrintJobsActivity printJobsActivity = (PrintJobsActivity) callback;
                printJobsActivity.searchWords = ErrorLogger.textOf(printJobsActivity.wordsInput);
                printJobsActivity.loadPage(1);
                return;
            }
            case 8: {
                SelectBlueLabelManuActivity selectBlueLabelManuActivity = (SelectBlueLabelManuActivity) callback;
                selectBlueLabelManuActivity.searchWords = ErrorLogger.textOf(selectBlueLabelManuActivity.searchField);
                selectBlueLabelManuActivity.loadPage(1);
                return;
            }
            case 9: {
                SelectBlueLabelVoucherActivity selectBlueLabelVoucherActivity = (SelectBlueLabelVoucherActivity) callback;
                selectBlueLabelVoucherActivity.searchWord = ErrorLogger.textOf(selectBlueLabelVoucherActivity.searchBox);
                // The voucher and transaction-type selects reload through loadRecords rather than
                // loadPage, still starting at page 1.
                selectBlueLabelVoucherActivity.loadRecords(1);
                return;
            }
            case 10: {
                SelectBlueTransTypeActivity selectBlueTransTypeActivity = (SelectBlueTransTypeActivity) callback;
                selectBlueTransTypeActivity.searchWord = ErrorLogger.textOf(selectBlueTransTypeActivity.searchBox);
                selectBlueTransTypeActivity.loadRecords(1);
                return;
            }
            case 11: {
                TillHistoryActivity tillHistoryActivity = (TillHistoryActivity) callback;
                tillHistoryActivity.searchWords = ErrorLogger.textOf(tillHistoryActivity.wordsField);
                tillHistoryActivity.loadPage(1);
                return;
            }
            // kind is a signed byte, so negative values land here as well and also need a
            // UserParametersActivity target.
            default: {
                UserParametersActivity userParametersActivity = (UserParametersActivity) callback;
                userParametersActivity.searchWord = ErrorLogger.textOf(userParametersActivity.searchInput);
                userParametersActivity.loadPage(1);
                return;
            }
        }
    }
}
