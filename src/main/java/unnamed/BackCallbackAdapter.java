/*
 * Turns a platform back gesture into a call on one object, picked by a byte kind fixed at
 * construction. onBackInvoked switches on that kind, casts the stored target to the type that case
 * expects and calls that type's closing method. Screens close through finishWithStatus,
 * finishWithResult, returnResult or closeScreen, while two cases forward to a generic back press
 * instead. Nothing checks at construction that kind and target agree, so a mismatch shows up only
 * when the user goes back, as a ClassCastException.
 */
package unnamed;

import android.window.OnBackInvokedCallback;

import za.co.melsania.genesissystems.views.AboutActivity;
import za.co.melsania.genesissystems.views.AppNotesActivity;
import za.co.melsania.genesissystems.views.AuthActivity;
import za.co.melsania.genesissystems.views.AutoReportsActivity;
import za.co.melsania.genesissystems.views.CalenderActivity;
import za.co.melsania.genesissystems.views.EditReportTemplateActivity;
import za.co.melsania.genesissystems.views.LiveChatActivity;
import za.co.melsania.genesissystems.views.LogFileActivity;
import za.co.melsania.genesissystems.views.MailJobsActivity;
import za.co.melsania.genesissystems.views.ManualProfileActivity;
import za.co.melsania.genesissystems.views.MyStoreActivity;
import za.co.melsania.genesissystems.views.NFCReaderActivity;
import za.co.melsania.genesissystems.views.NotificationListActivity;
import za.co.melsania.genesissystems.views.PDFViewerActivity;
import za.co.melsania.genesissystems.views.PasswordActivity;
import za.co.melsania.genesissystems.views.PostPickupActivity;
import za.co.melsania.genesissystems.views.PrintJobsActivity;
import za.co.melsania.genesissystems.views.ReportsActivity;
import za.co.melsania.genesissystems.views.ServerImportActivity;
import za.co.melsania.genesissystems.views.SetupActivity;
import za.co.melsania.genesissystems.views.TillHistoryActivity;
import za.co.melsania.genesissystems.views.TillPickUpsActivity;
import za.co.melsania.genesissystems.views.selects.SelectBlueLabelManuActivity;
import za.co.melsania.genesissystems.views.selects.SelectBlueLabelVoucherActivity;
import za.co.melsania.genesissystems.views.selects.SelectBlueTransTypeActivity;
import za.co.melsania.genesissystems.views.selects.SelectTillActivity;
import za.co.melsania.genesissystems.views.selects.SelectUserActivity;
import za.co.melsania.genesissystems.views.ui.ReportViewerActivity;

/**
 * Each instance serves one target and one kind, and both fields are final, so the routing can't
 * change after construction.
 */
public final class BackCallbackAdapter implements OnBackInvokedCallback {
    /**
     * Byte chosen by the caller and never range-checked; it only selects a branch in
     * onBackInvoked.
     */
    public final byte kind;
    /**
     * Receiver of the call. Its runtime type must match the type the kind's case casts to, and a
     * null target fails with a NullPointerException when the method is called.
     */
    public final Object target;

    /**
     * Arguments come object first, byte second, and are stored without validation.
     */
    public BackCallbackAdapter(Object obj, byte b) {
        this.kind = b;
        this.target = obj;
    }

    @Override // android.window.OnBackInvokedCallback
    public final void onBackInvoked() {
        // Every branch returns right after its single call, so one closing method runs per
        // gesture.
        switch (this.kind) {
            case 0:
                ((AboutActivity) this.target).finishWithStatus();
                return;
            // Takes the plain Activity back path instead of a screen-specific method, so whatever
            // that activity's onBackPressed does applies.
            case 1:
                ((android.app.Activity) this.target).onBackPressed();
                return;
            case 2:
                ((AppNotesActivity) this.target).finishWithStatus();
                return;
            case 3:
                ((AuthActivity) this.target).finishWithStatus();
                return;
            case 4:
                ((AutoReportsActivity) this.target).finishWithStatus();
                return;
            case 5:
                ((CalenderActivity) this.target).finishWithStatus();
                return;
            case 6:
                ((EditReportTemplateActivity) this.target).finishWithStatus();
                return;
            case 7:
                ((LiveChatActivity) this.target).finishWithStatus();
                return;
            case 8:
                ((LogFileActivity) this.target).finishWithStatus();
                return;
            case 9:
                ((MailJobsActivity) this.target).finishWithStatus();
                return;
            case 10:
                ((ManualProfileActivity) this.target).finishWithStatus();
                return;
            // Here the target is an androidx OnBackPressedDispatcher, not an activity; the
            // dispatcher passes the press to its enabled callbacks or, if there are none, to its
            // fallback.
            case 11:
                ((androidx.activity.OnBackPressedDispatcher) this.target).onBackPressed();
                return;
            case 12:
                ((MyStoreActivity) this.target).finishWithStatus();
                return;
            // NFCReaderActivity closes through finishWithResult, as SelectBlueLabelManuActivity
            // does at 22, unlike the finishWithStatus most screens use.
            case 13:
                ((NFCReaderActivity) this.target).finishWithResult();
                return;
            case 14:
                ((NotificationListActivity) this.target).finishWithStatus();
                return;
            case 16:
                ((PDFViewerActivity) this.target).finishWithStatus();
                return;
            case 17:
                ((PasswordActivity) this.target).finishWithStatus();
                return;
            case 18:
                ((PostPickupActivity) this.target).finishWithStatus();
                return;
            case 19:
                ((PrintJobsActivity) this.target).finishWithStatus();
                return;
            case 20:
                ((ReportViewerActivity) this.target).finishWithStatus();
                return;
            case 21:
                ((ReportsActivity) this.target).finishWithStatus();
                return;
            case 22:
                ((SelectBlueLabelManuActivity) this.target).finishWithResult();
                return;
            // SelectBlueLabelVoucherActivity and SelectBlueTransTypeActivity return through
            // returnResult, and SelectTillActivity and SelectUserActivity through closeScreen.
            case 23:
                ((SelectBlueLabelVoucherActivity) this.target).returnResult();
                return;
            case 24:
                ((SelectBlueTransTypeActivity) this.target).returnResult();
                return;
            case 25:
                ((SelectTillActivity) this.target).closeScreen();
                return;
            case 26:
                ((SelectUserActivity) this.target).closeScreen();
                return;
            case 27:
                ((ServerImportActivity) this.target).finishWithStatus();
                return;
            case 28:
                ((SetupActivity) this.target).finishWithStatus();
                return;
            case 30:
                ((TillPickUpsActivity) this.target).finishWithStatus();
                return;
            // Catch-all: 15, 29 and any other unlisted kind land here, so only a
            // TillHistoryActivity target works for them.
            default:
                ((TillHistoryActivity) this.target).finishWithStatus();
                return;
        }
    }
}
