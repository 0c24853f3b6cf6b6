package unnamed;

import android.util.Log;

/**
 * CoreActivity's run-once trigger check (kind 15): runs the once-only step kept under the
 * account's ONCE key, off the main thread. Failures are logged.
 * Kind 23: PrintManager's progress (1 started, 2 connected, 3 printing, 4 finished), shown on the
 * main thread by the screen the print was started from.
 */
public final class ReleaseTask implements Runnable {
    public final CoreActivity activity;
    public final PrintManager printer;
    public final Integer[] values;
    public final byte kind;

    public ReleaseTask(CoreActivity activity, byte kind) {
        this.activity = activity;
        this.printer = null;
        this.values = null;
        this.kind = kind;
    }

    public ReleaseTask(PrintManager printer, Integer[] values, byte kind) {
        this.activity = null;
        this.printer = printer;
        this.values = values;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 23) {
            showPrintProgress();
            return;
        }
        try {
            AppUtils.markOnce(activity, "ONCE_GENESIS-SYSTEMS-" + AppGlobals.accountId);
        } catch (Exception e) {
            Log.e("CoreActivity", "Run Once Trigger Check failed", e);
        }
    }

    private void showPrintProgress() {
        android.content.Context context = printer.contextRef.get();
        if (!(context instanceof za.co.melsania.genesissystems.widgets.MyAppActivity) || values == null || values.length == 0) {
            return;
        }
        DialogHost dialogs = ((za.co.melsania.genesissystems.widgets.MyAppActivity) context).dialogs;
        if (dialogs == null) {
            return;
        }
        switch (values[0]) {
            case 1:
                dialogs.showStatus("Printing in progress...", true);
                return;
            case 2:
                dialogs.showStatus("Printer is connected...", true);
                return;
            case 3:
                dialogs.showStatus("Printer is printing...", true);
                return;
            default:
                dialogs.showStatus("", false);
        }
    }
}
