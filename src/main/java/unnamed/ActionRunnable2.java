/*
 * Runs one of four deferred actions chosen by a mode byte, casting its five untyped slots to what
 * that mode expects. Mode 0 colours the system bars, mode 1 posts a badge sync, and mode 2 parses
 * a SOAP reply and delivers the result. Any other mode runs an action and records its outcome.
 * Slots are cast without checks, so the creator must fill them in the order the chosen mode reads
 * them.
 */
package unnamed;

import android.os.Trace;
import android.util.SparseArray;
import android.view.View;
import android.view.Window;

import com.rajat.pdfviewer.PdfViewerActivity;

import java.util.ArrayList;
import java.util.Objects;

import za.co.melsania.genesissystems.widgets.MyAppActivity;

public final class ActionRunnable2 implements Runnable {
    /**
     * Values other than 0, 1 and 2, including negatives, all take the default branch.
     */
    public final byte mode;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final Object fifth;

    public ActionRunnable2(Object obj, Object obj2, Object obj3, Object obj4, Object obj5, byte b) {
        this.mode = b;
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
        this.fourth = obj4;
        this.fifth = obj5;
    }

    @Override
    public final void run() {
        byte mode = this.mode;
        Object fifth = this.fifth;
        Object fourth = this.fourth;
        Object third = this.third;
        Object second = this.second;
        Object first = this.first;
        switch (mode) {
            // Each colour pair's darkModeCheck is invoked separately with the view's resources, so
            // the two pairs may get different dark-mode flags.
            case 0:
                ((SystemBarsHelper) first).applyBarColors(
                    (ColorPair) second,
                    (ColorPair) third,
                    (Window) ((PdfViewerActivity) fourth).getWindow(),
                    (View) fifth,
                    ((Boolean) ((ColorPair) second).darkModeCheck.invoke(((View) fifth).getResources())).booleanValue(),
                    ((Boolean) ((ColorPair) third).darkModeCheck.invoke(((View) fifth).getResources())).booleanValue());

                break;
            // The inputs are read from the activity and AppGlobals at the moment this runs. The
            // sync itself is posted to the dialog helper's main handler rather than run here.
            case 1:
                MyAppActivity myAppActivity = (MyAppActivity) first;
                HubDatabase database = (HubDatabase) second;
                String customerId = (String) third;
                ArrayList purgedBadgeIds = (ArrayList) fourth;
                String cacheKeyBase = (String) fifth;
                int stateCode = MyAppActivity.stateCode;
                DialogUtils dialogUtils = myAppActivity.dialogUtils;
                String baseUrl = myAppActivity.baseUrl;
                String accountId = AppGlobals.accountId;
                FragmentRequest cb = myAppActivity.fragmentRequest;
                ReaderListener readerListener = new ReaderListener(myAppActivity, (byte) 1);
                dialogUtils.mainHandler.post(new BadgeSyncRunnable(dialogUtils, purgedBadgeIds, myAppActivity, baseUrl, cb,
                        readerListener, accountId, cacheKeyBase, database, customerId));
                break;
            case 2:
                ActivityLoader activityLoader = (ActivityLoader) first;
                String soapString = (String) second;
                StringBuilder builder = (StringBuilder) third;
                MyAppActivity activity = (MyAppActivity) fourth;
                Factory2 factory = (Factory2) fifth;
                Objects.requireNonNull(activityLoader);
                SparseArray result;
                // A parse exception becomes an error result built from its message, so
                // deliverResult is reached either way.
                try {
                    result = activityLoader.parseResponse(soapString, builder);
                } catch (Exception e) {
                    String errorMsg = e.getMessage();
                    result = ActivityLoader.errorResult(errorMsg);
                }
                ActivityLoader.deliverResult(activity, factory, result);
                break;
            default:
                ByteStringUtil byteStringUtil = (ByteStringUtil) first;
                String str = (String) second;
                Action action = (Action) third;
                ResultHolder resultHolder = (ResultHolder) fourth;
                FutureCompleterHandle futureCompleterHandle = (FutureCompleterHandle) fifth;
                Objects.requireNonNull(byteStringUtil);
                // Sampled once so that endSection runs exactly when beginSection did, even if
                // tracing changes state during the action.
                boolean isTraceEnabled = TraceSupport.isEnabled();
                try {
                    if (isTraceEnabled) {
                        Trace.beginSection(TraceSupport.sectionName(str));
                    }
                    try {
                        action.perform();
                        // The holder is set before the future completes, on both the success and
                        // the failure path.
                        OperationState success2 = TaggedValueHandler.LEGACY_TYPE_ONE;
                        resultHolder.set(success2);
                        futureCompleterHandle.complete(success2);
                    } catch (Throwable t) {
                        // Catching Throwable records errors as well as exceptions in both the
                        // holder and the future, and nothing escapes run.
                        resultHolder.set(new FailureResult(t));
                        futureCompleterHandle.completeExceptionally(t);
                    }
                } finally {
                    if (isTraceEnabled) {
                        Trace.endSection();
                    }
                }
        }
    }
}
