/*
 * Click listener that closes the dialog it was built with, whatever code it carries. The code byte
 * only picks a switch case, and every case, default included, ends by calling dismiss on that one
 * dialog, so no code leaves it open. Some cases first read a static default constant from an
 * activity class. Both constructors produce the same listener, and the three-argument form ignores
 * its screen argument.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.solrinix.genservicedesk.view.TicketLinesActivity;

import za.co.melsania.genesissystems.views.TillHistoryActivity;
import za.co.melsania.genesissystems.views.TillPickUpsActivity;
import za.co.melsania.genesissystems.views.TillStatsActivity;

public final class DialogDismissListener2 implements View.OnClickListener {
    /**
     * Declared as AppDialog but read as android.app.Dialog in onClick, so AppDialog must extend
     * Dialog for this to compile.
     */
    public final AppDialog dialog;
    /**
     * This is a signed byte, so its values run from -128 to 127, and only 0 to 28 have their own
     * cases.
     */
    public final byte code;

    public DialogDismissListener2(AppDialog dialog, byte code) {
        super();
        this.code = code;
        this.dialog = dialog;
    }

    /** A menu button of a screen's menu dialog that only closes it (WarehouseFragment's hidden New Warehouse, 24). */
    public DialogDismissListener2(Object screen, AppDialog dialog, byte code) {
        // screen is neither stored nor used; only dialog and code are kept.
        this(dialog, code);
    }

    @Override
    public final void onClick(View view) {
        // Both fields are final, so each case acts on the dialog passed in at construction.
        byte code = this.code;
        Dialog dialog = this.dialog;
        // Example: code 20 dismisses at once, code 5 reads TicketLinesActivity.DEFAULT_CODE and
        // then dismisses, and code 40 or -3 reaches default and dismisses too.
        switch(code) {
            // Codes 0 through 13 all take this form: read TicketLinesActivity.DEFAULT_CODE, then
            // dismiss.
            case 0: {
                int defaultCode = TicketLinesActivity.DEFAULT_CODE;
                dialog.dismiss();
                break;
            }

            case 1: {
                int defaultCode = TicketLinesActivity.DEFAULT_CODE;
                dialog.dismiss();
                break;
            }

            case 2: {
                int defaultCode = TicketLinesActivity.DEFAULT_CODE;
                dialog.dismiss();
                break;
            }

            case 3: {
                int defaultCode = TicketLinesActivity.DEFAULT_CODE;
                dialog.dismiss();
                break;
            }

            case 4: {
                int defaultCode = TicketLinesActivity.DEFAULT_CODE;
                dialog.dismiss();
                break;
            }

            case 5: {
                int defaultCode = TicketLinesActivity.DEFAULT_CODE;
                dialog.dismiss();
                break;
            }

            case 6: {
                int defaultCode = TicketLinesActivity.DEFAULT_CODE;
                dialog.dismiss();
                break;
            }

            case 7: {
                int defaultCode = TicketLinesActivity.DEFAULT_CODE;
                dialog.dismiss();
                break;
            }

            case 8: {
                int defaultCode = TicketLinesActivity.DEFAULT_CODE;
                dialog.dismiss();
                break;
            }

            case 9: {
                int defaultCode = TicketLinesActivity.DEFAULT_CODE;
                dialog.dismiss();
                break;
            }

            case 10: {
                int defaultCode = TicketLinesActivity.DEFAULT_CODE;
                dialog.dismiss();
                break;
            }

            case 11: {
                int defaultCode = TicketLinesActivity.DEFAULT_CODE;
                dialog.dismiss();
                break;
            }

            case 12: {
                int defaultCode = TicketLinesActivity.DEFAULT_CODE;
                dialog.dismiss();
                break;
            }

            case 13: {
                int defaultCode = TicketLinesActivity.DEFAULT_CODE;
                dialog.dismiss();
                break;
            }

            // Code 14 dismisses without reading any constant, as do codes 20 to 25 and 28.
            case 14: {
                dialog.dismiss();
                break;
            }

            // Codes 15 through 19 read TillHistoryActivity.DEFAULT_INDEX before dismissing.
            case 15: {
                int defaultIndex = TillHistoryActivity.DEFAULT_INDEX;
                dialog.dismiss();
                break;
            }

            case 16: {
                int defaultIndex = TillHistoryActivity.DEFAULT_INDEX;
                dialog.dismiss();
                break;
            }

            case 17: {
                int defaultIndex = TillHistoryActivity.DEFAULT_INDEX;
                dialog.dismiss();
                break;
            }

            case 18: {
                int defaultIndex = TillHistoryActivity.DEFAULT_INDEX;
                dialog.dismiss();
                break;
            }

            case 19: {
                int defaultIndex = TillHistoryActivity.DEFAULT_INDEX;
                dialog.dismiss();
                break;
            }

            case 20: {
                dialog.dismiss();
                break;
            }

            case 21: {
                dialog.dismiss();
                break;
            }

            case 22: {
                dialog.dismiss();
                break;
            }

            case 23: {
                dialog.dismiss();
                break;
            }

            case 24: {
                dialog.dismiss();
                break;
            }

            case 25: {
                dialog.dismiss();
                break;
            }

            // Code 26 reads TillPickUpsActivity.DEFAULT_VALUE and code 27 reads
            // TillStatsActivity.DEFAULT_INDEX before dismissing.
            case 26: {
                int defaultValue = TillPickUpsActivity.DEFAULT_VALUE;
                dialog.dismiss();
                break;
            }

            case 27: {
                int defaultIndex = TillStatsActivity.DEFAULT_INDEX;
                dialog.dismiss();
                break;
            }

            case 28: {
                dialog.dismiss();
                break;
            }

            // Reached by every code above 28 and by every negative code, so an unknown code still
            // closes the dialog.
            default: {
                dialog.dismiss();
            }
        }
    }
}
