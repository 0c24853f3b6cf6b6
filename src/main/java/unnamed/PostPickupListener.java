/*
 * Receives results for a PostPickupActivity along two paths: RxJava's SingleObserver callbacks and
 * ResultListener4's onResult. onSuccess expects a SparseArray holding a status at key 0 and a
 * message at key 1. It first clears the status display. A status of "0" resets the four tender
 * hint labels and reloads the till state, while any other status, an empty status, or an exception
 * each shows an error dialog with a different callback. onResult reads a status, message and
 * reference and either fills the reference field or shows the message through the host activity's
 * dialogs. onFailure, onSubscribe and onStart do nothing.
 */
package unnamed;

import android.util.SparseArray;

import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.Disposable;

import za.co.melsania.genesissystems.views.PostPickupActivity;

public final class PostPickupListener implements SingleObserver, ResultListener4 {
    public final PostPickupActivity activity;

    public PostPickupListener(PostPickupActivity postPickupActivity) {
        this.activity = postPickupActivity;
    }

    @Override
    public void onFailure(Throwable throwable) {
    }

    @Override
    public void onSubscribe(Disposable releasable2) {
    }

    @Override
    public void onError(Throwable throwable) {
        // The error dialog shows the throwable's message; the CallbackDispatcher5 built with this
        // listener handles what happens when the dialog is dismissed.
        this.activity.dialogs.showErrorDialog(true, throwable.getMessage(), new CallbackDispatcher5(this, (byte) 12));
    }

    public void onStart() {
    }

    @Override
    public void onSuccess(Object obj) {
        SparseArray sparseArray = (SparseArray) obj;
        this.activity.dialogs.showStatus("", false);
        try {
            // A value that is not a String fails the cast, and a missing status makes isEmpty
            // throw; both land in the catch below and show the exception message.
            String status = (String) sparseArray.get(0);
            String message = (String) sparseArray.get(1);
            if (!status.isEmpty()) {
                // Only "0", compared ignoring case, counts as success; for example "1" shows the
                // message with a CallbackDispatcher2 callback.
                if (status.equalsIgnoreCase("0")) {
                    this.activity.tender1CountLayout.setHint("Tender #1 Count");
                    this.activity.tender2CountLayout.setHint("Tender #2 Count");
                    this.activity.tender3CountLayout.setHint("Tender #3 Count");
                    this.activity.tender4CountLayout.setHint("Tender #4 Count");
                    this.activity.loadTillState();
                    return;
                }
                this.activity.dialogs.showErrorDialog(true, message, new CallbackDispatcher2(this, (byte) 10));
                return;
            }
            // An empty status is treated as a failure, but with a ResultHandler callback rather
            // than the one used for a nonzero status.
            this.activity.dialogs.showErrorDialog(true, message, new ResultHandler(this, (byte) 18));
        } catch (Exception e) {
            this.activity.dialogs.showErrorDialog(true, e.getMessage(), new EventHandler(this, (byte) 12));
        }
    }

    @Override
    public void onResult(SparseArray sparseArray) {
        // Entries are read through AppUtils.getString, not by casting as onSuccess does; key 2
        // holds the reference used on success.
        String status = AppUtils.getString(sparseArray, 0);
        String message = AppUtils.getString(sparseArray, 1);
        String reference = AppUtils.getString(sparseArray, 2);
        if (status.equalsIgnoreCase("0")) {
            this.activity.referenceInput.setText(reference);
        } else {
            this.activity.hostActivity.dialogs.showError(message);
        }
    }
}
