package unnamed;

import android.util.SparseArray;

import java.util.Date;

/**
 * Base of the trigger handlers (AccountTriggerHandler, DocumentTriggerHandler, StockSyncHandler):
 * the message broker port they read from the settings, and the step that writes a server answer
 * ({0: code, 1: message, ...}) onto the trigger it answers. Code "0" marks the trigger done
 * (status "9"); any other code marks it failed (status "2") with the answer's message, so the
 * retry of failed triggers picks it up again.
 */
public class RequestHandler {
    public final byte kind;
    public int port;
    public int brokerPort;

    public RequestHandler(byte kind) {
        this.kind = kind;
    }

    public static void finish(SyncRequest request, SparseArray<String> result, Date date) {
        String code = result == null || result.get(0) == null ? "" : result.get(0);
        String message = result == null || result.get(1) == null ? "" : result.get(1);
        request.status = code;
        request.resultMessage = message;
        request.status = code.equals("0") ? "9" : "2";
        request.respDate = AppGlobals.dateFormat.format(date);
        request.respTime = AppGlobals.timeFormat.format(date);
        request.userName = "SYS";
    }

    public static void storeResult(SyncRequest request, SparseArray<String> result, Date date) {
        finish(request, result, date);
    }

    public static void recordResult(SyncRequest request, SparseArray<String> result, Date date) {
        finish(request, result, date);
    }

    public final void complete(SyncRequest request, SparseArray<String> result, Date date) {
        finish(request, result, date);
    }

    public final void applyResult(SyncRequest request, SparseArray<String> result, Date date) {
        finish(request, result, date);
    }

    public final void applyResponse(SyncRequest request, SparseArray<String> result, Date date) {
        finish(request, result, date);
    }

    public final void logRequest(SyncRequest request, SparseArray<String> result, Date date) {
        finish(request, result, date);
    }
}
