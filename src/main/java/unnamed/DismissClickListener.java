/*
 * Click listener that closes an AppDialog. The kind byte picks a switch branch, but every branch,
 * default included, ends in dialog.dismiss(), so each kind closes the dialog the same way.
 * Branches differ only in which activity class constant they read first. kind is fixed per
 * instance: the fragment constructor sets 16, and the other constructor accepts any byte.
 */
package unnamed;

import android.view.View;

import com.solrinix.genservicedesk.MainActivity;
import com.solrinix.genservicedesk.view.JobLineImagesActivity;

import za.co.melsania.genesissystems.views.EditReportTemplateActivity;
import za.co.melsania.genesissystems.views.LiveChatActivity;
import za.co.melsania.genesissystems.views.ui.SalesRepFragment;

public final class DismissClickListener implements View.OnClickListener
{
    /**
     * This dialog is closed on every click, and it must not be null, because no branch checks it
     * before calling dismiss().
     */
    public final AppDialog dialog;
    /**
     * Selects the switch branch. Values 0 to 28 have their own case labels, and any other byte,
     * negatives included, goes to default; for example, 40 runs default.
     */
    public final byte kind;

    /**
     * Only this constructor fixes kind at 16; the fragment is not stored.
     */
    public DismissClickListener(SalesRepFragment fragment, AppDialog appDialog) {
        this.kind = 16;
        this.dialog = appDialog;
    }

    /**
     * General form, where the caller picks kind. There is no range check, so an unlisted value
     * just lands in default.
     */
    public DismissClickListener(final AppDialog dialog, final byte b) {
        this.kind = b;
        this.dialog = dialog;
    }

    @Override
    public void onClick(final View view) {
        // The labels are not in numeric order: 19, 24 and 20 come late, and default sits before
        // case 20. Java matches a case by value, so this order does not change which branch runs.
        switch (kind) {
            case 0: {
                // Cases 0 to 17 read EditReportTemplateActivity.DEFAULT_KIND into a local before
                // dismissing.
                int defaultKind = EditReportTemplateActivity.DEFAULT_KIND;
                dialog.dismiss();
                break;
            }
            case 1: {
                int defaultKind = EditReportTemplateActivity.DEFAULT_KIND;
                dialog.dismiss();
                break;
            }
            case 2: {
                int defaultKind = EditReportTemplateActivity.DEFAULT_KIND;
                dialog.dismiss();
                break;
            }
            case 3: {
                int defaultKind = EditReportTemplateActivity.DEFAULT_KIND;
                dialog.dismiss();
                break;
            }
            case 4: {
                int defaultKind = EditReportTemplateActivity.DEFAULT_KIND;
                dialog.dismiss();
                break;
            }
            case 5: {
                int defaultKind = EditReportTemplateActivity.DEFAULT_KIND;
                dialog.dismiss();
                break;
            }
            case 6: {
                int defaultKind = EditReportTemplateActivity.DEFAULT_KIND;
                dialog.dismiss();
                break;
            }
            case 7: {
                int defaultKind = EditReportTemplateActivity.DEFAULT_KIND;
                dialog.dismiss();
                break;
            }
            case 8: {
                int defaultKind = EditReportTemplateActivity.DEFAULT_KIND;
                dialog.dismiss();
                break;
            }
            case 9: {
                int defaultKind = EditReportTemplateActivity.DEFAULT_KIND;
                dialog.dismiss();
                break;
            }
            case 10: {
                int defaultKind = EditReportTemplateActivity.DEFAULT_KIND;
                dialog.dismiss();
                break;
            }
            case 11: {
                int defaultKind = EditReportTemplateActivity.DEFAULT_KIND;
                dialog.dismiss();
                break;
            }
            case 12: {
                int defaultKind = EditReportTemplateActivity.DEFAULT_KIND;
                dialog.dismiss();
                break;
            }
            case 13: {
                int defaultKind = EditReportTemplateActivity.DEFAULT_KIND;
                dialog.dismiss();
                break;
            }
            case 14: {
                int defaultKind = EditReportTemplateActivity.DEFAULT_KIND;
                dialog.dismiss();
                break;
            }
            case 15: {
                int defaultKind = EditReportTemplateActivity.DEFAULT_KIND;
                dialog.dismiss();
                break;
            }
            case 16: {
                int defaultKind = EditReportTemplateActivity.DEFAULT_KIND;
                dialog.dismiss();
                break;
            }
            case 17: {
                int defaultKind = EditReportTemplateActivity.DEFAULT_KIND;
                dialog.dismiss();
                break;
            }
            case 18: {
                // Cases 18, 19 and 20 dismiss without reading any constant.
                dialog.dismiss();
                break;
            }
            case 21: {
                // Cases 21 to 23 read JobLineImagesActivity.DEFAULT_FLAGS.
                int defaultFlags = JobLineImagesActivity.DEFAULT_FLAGS;
                dialog.dismiss();
                break;
            }
            case 22: {
                int defaultFlags = JobLineImagesActivity.DEFAULT_FLAGS;
                dialog.dismiss();
                break;
            }
            case 23: {
                int defaultFlags = JobLineImagesActivity.DEFAULT_FLAGS;
                dialog.dismiss();
                break;
            }
            case 25: {
                // Cases 24 to 26 read LiveChatActivity.MODE_NONE.
                int modeNone = LiveChatActivity.MODE_NONE;
                dialog.dismiss();
                break;
            }
            case 26: {
                int modeNone = LiveChatActivity.MODE_NONE;
                dialog.dismiss();
                break;
            }
            case 27: {
                // Cases 27 and 28, like default, read MainActivity.DEFAULT_MODE.
                int defaultMode = MainActivity.DEFAULT_MODE;
                dialog.dismiss();
                break;
            }
            case 28: {
                int defaultMode = MainActivity.DEFAULT_MODE;
                dialog.dismiss();
                break;
            }
            case 19: {
                dialog.dismiss();
                break;
            }
            case 24: {
                int modeNone = LiveChatActivity.MODE_NONE;
                dialog.dismiss();
                break;
            }
            default: {
                int defaultMode = MainActivity.DEFAULT_MODE;
                dialog.dismiss();
                // This break stops default from falling through into the case 20 body placed after
                // it.
                break;
            }
            case 20: {
                dialog.dismiss();
                break;
            }
        }
    }
}
