/*
 * Click handler that closes the keyboard, dismisses the dialog held in AppUtils.currentDialog and
 * reports a success result built from the stored items to a ResultListener4. Every type value
 * produces the same result, including values that have no case.
 */
package unnamed;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;

import java.util.ArrayList;

public final class DismissAndReportListener implements View.OnClickListener {
    public final Context context;
    public final ArrayList items;
    public final ResultListener4 callback;
    public final byte type;

    public DismissAndReportListener(Context context, ArrayList items, ResultListener4 callback, byte type) {
        this.type = type;
        this.context = context;
        this.items = items;
        this.callback = callback;
    }

    @Override
    public void onClick(View view) {
        // Types 1 to 3 return from their own case. Type 0 and every other value break out of the
        // switch and run the identical tail below it.
        switch (this.type) {
            default:
                break;
            case 3:
                AppUtils.closeKeyboard(context);
                SparseArray<Object> result2 = new SparseArray<>();
                result2.put(0, "0");
                result2.put(1, "Done");
                result2.put(2, AppUtils.buildRows(items));
                AppUtils.currentDialog.dismiss();
                callback.onResult(result2);
                return;
            case 2:
                AppUtils.closeKeyboard(context);
                SparseArray<Object> result3 = new SparseArray<>();
                result3.put(0, "0");
                result3.put(1, "Done");
                result3.put(2, AppUtils.buildRows(items));
                AppUtils.currentDialog.dismiss();
                callback.onResult(result3);
                return;
            case 1:
                AppUtils.closeKeyboard(context);
                SparseArray<Object> result1 = new SparseArray<>();
                result1.put(0, "0");
                result1.put(1, "Done");
                result1.put(2, AppUtils.buildRows(items));
                AppUtils.currentDialog.dismiss();
                callback.onResult(result1);
                return;
            case 0:
                break;
        }
        AppUtils.closeKeyboard(context);
        // Result layout: key 0 holds status "0", key 1 holds the message "Done", and key 2 holds
        // the rows that AppUtils.buildRows derives from items.
        SparseArray<Object> result = new SparseArray<>();
        result.put(0, "0");
        result.put(1, "Done");
        result.put(2, AppUtils.buildRows(items));
        // The dialog is dismissed before the callback runs, so the dialog is already closed when
        // the listener handles the result.
        AppUtils.currentDialog.dismiss();
        callback.onResult(result);
    }
}
