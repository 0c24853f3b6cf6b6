package unnamed;

import android.util.Log;
import android.util.SparseArray;

import com.solrinix.genservicedesk.view.TaskSheetActivity;

import za.co.melsania.genesissystems.widgets.MyAppActivity;

public final class TaskSheetCallbacks implements ResultListener4, ErrorListener {
    public final TaskSheetActivity activity;

    public TaskSheetCallbacks(TaskSheetActivity taskSheetActivity) {
        this.activity = taskSheetActivity;
    }

    @Override
    public final void handleResponse(Object obj) {
        SparseArray<Object> sparseArray = (SparseArray) obj;
        TaskSheetActivity taskSheetActivity = activity;

        try {
            String string = AppUtils.getString(sparseArray, 0);
            String string2 = AppUtils.getString(sparseArray, 1);
            if (!string.isEmpty()) {
                if (string.equalsIgnoreCase("0")) {
                    taskSheetActivity.reload();
                } else {
                    taskSheetActivity.dialogs.setLoading("", false);
                    taskSheetActivity.dialogs.showMessage(string2);
                }
            } else {
                taskSheetActivity.dialogs.setLoading("", false);
                taskSheetActivity.dialogs.showAlert(true, "[error_code]".concat(string2), new MultiCallbackAdapter(this, (byte) 7));
            }

        } catch (Throwable th) {
            Log.e("DESK", th.getClass().getSimpleName() + ": " + th.getMessage(), th);
            taskSheetActivity.dialogs.setLoading("", false);
            taskSheetActivity.dialogs.showAlert(true, th.getMessage(), new ConfigKey(this, (byte) 4));
        }
    }

    @Override
    public final void handleResult(SparseArray sparseArray) {
        String string = AppUtils.getString(sparseArray, 0);
        String string2 = AppUtils.getString(sparseArray, 1);
        String string3 = AppUtils.getString(sparseArray, 2);

        if (string.equalsIgnoreCase("0")) {
            activity.inputField.setText(string3);
            activity.inputValue = string3;
            activity.reload();
            activity.inputField.requestFocus();

        } else {
            activity.hostActivity.dialogs.showMessage(string2);
        }
    }

    @Override
    public final void onError(Throwable th) {
        MyAppActivity sobApp = activity;
        try {
            sobApp.dialogs.setLoading("", false);
            sobApp.dialogs.showAlert(true, "Whoops, Something went wrong...try again!", new CallbackDispatcher4(this, (byte) 11));

        } catch (Throwable th2) {
            Log.e("DESK", th2.getClass().getSimpleName() + ": " + th2.getMessage(), th2);
        }
    }

    @Override
    public final void showError(Throwable th) {
        activity.hostActivity.dialogs.showMessage(th.getMessage());
    }

    @Override
    public final void onNext(Releasable2 releasable) {
    }

    @Override
    public final void onComplete() {
    }
}
