/*
 * Receives results for the task sheet screen, both as an RxJava SingleObserver and as a
 * ResultListener4. Replies arrive as a SparseArray whose slot 0 holds a status code and slot 1 a
 * message. Code "0" leads to reloading the tasks, and other codes show the message as an error.
 * Error paths hide the status indicator and show an error dialog.
 */
package unnamed;

import android.util.Log;
import android.util.SparseArray;

import com.solrinix.genservicedesk.view.TaskSheetActivity;

import za.co.melsania.genesissystems.widgets.MyAppActivity;

import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.Disposable;

public final class TaskSheetCallbacks implements ResultListener4, SingleObserver {
    public final TaskSheetActivity activity;

    public TaskSheetCallbacks(TaskSheetActivity taskSheetActivity) {
        this.activity = taskSheetActivity;
    }

    @Override
    public final void onSuccess(Object obj) {
        SparseArray<Object> sparseArray = (SparseArray) obj;
        TaskSheetActivity taskSheetActivity = activity;

        try {
            String string = AppUtils.getString(sparseArray, 0);
            String string2 = AppUtils.getString(sparseArray, 1);
            // An empty code shows a dialog with the message prefixed by "[error_code]"; a nonzero
            // code shows the message as a plain error.
            if (!string.isEmpty()) {
                if (string.equalsIgnoreCase("0")) {
                    taskSheetActivity.loadTasks();
                } else {
                    taskSheetActivity.dialogs.showStatus("", false);
                    taskSheetActivity.dialogs.showError(string2);
                }
            } else {
                taskSheetActivity.dialogs.showStatus("", false);
                taskSheetActivity.dialogs.showErrorDialog(true, "[error_code]".concat(string2), new MultiCallbackAdapter(this, (byte) 7));
            }

        } catch (Throwable th) {
            // Any failure, including a cast error when obj is not a SparseArray, is logged under
            // DESK and shown in a dialog.
            Log.e("DESK", th.getClass().getSimpleName() + ": " + th.getMessage(), th);
            taskSheetActivity.dialogs.showStatus("", false);
            taskSheetActivity.dialogs.showErrorDialog(true, th.getMessage(), new ConfigKey(this, (byte) 4));
        }
    }

    @Override
    public final void onResult(SparseArray sparseArray) {
        String string = AppUtils.getString(sparseArray, 0);
        String string2 = AppUtils.getString(sparseArray, 1);
        // Slot 2 carries the search text, which is copied into the field before the tasks reload;
        // unlike onSuccess, this method has no catch.
        String string3 = AppUtils.getString(sparseArray, 2);

        if (string.equalsIgnoreCase("0")) {
            activity.searchEdit.setText(string3);
            activity.searchText = string3;
            activity.loadTasks();
            activity.searchEdit.requestFocus();

        } else {
            activity.dialogs.showError(string2);
        }
    }

    @Override
    public final void onError(Throwable th) {
        MyAppActivity sobApp = activity;
        try {
            sobApp.dialogs.showStatus("", false);
            sobApp.dialogs.showErrorDialog(true, "Whoops, Something went wrong...try again!", new CallbackDispatcher4(this, (byte) 11));

        } catch (Throwable th2) {
            Log.e("DESK", th2.getClass().getSimpleName() + ": " + th2.getMessage(), th2);
        }
    }

    @Override
    public final void onFailure(Throwable th) {
        activity.dialogs.showError(th.getMessage());
    }

    @Override
    public final void onSubscribe(Disposable releasable) {
    }

    public final void onComplete() {
    }
}
