/*
 * Handles two buttons of a till-history dialog, chosen by kind, and both dismiss the dialog before
 * acting. Kind 0 clears the search term in the activity's state and on screen, then reloads page
 * 1. Any other kind shows a wait status, runs ImportTask2 on an IO thread, and delivers the result
 * on the main thread to a DispatchAdapter.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import za.co.melsania.genesissystems.views.TillHistoryActivity;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;

public final class TillHistoryClickListener2 implements View.OnClickListener
{
    public final TillHistoryActivity activity;
    public final AppDialog dialog;
    public final byte kind;

    @Override
    public final void onClick(View v)
    {
        // Only 0 picks the clear-search path; every other value goes to the import path.
        int i = this.kind;
        Dialog dialog = this.dialog;
        TillHistoryActivity activity = this.activity;
        switch (i) {
            case 0:
                dialog.dismiss();
                try {
                    //clear search term
                    activity.searchWords = "";
                    activity.wordsField.setText("");
                    activity.loadPage(1);
                } catch (Exception ex){
                    ex.fillInStackTrace();
                }
                break;
            default:
                dialog.dismiss();
                try {
                    activity.dialogs.showStatus("Please wait...",true);
                    // fromCallable defers the import until subscribe; subscribeOn moves it onto
                    // the IO scheduler and observeOn returns the result to the main thread for UI
                    // work.
                    Single producer = Single.fromCallable(new ImportTask2(activity,(byte)11));
                    Single ims = producer.subscribeOn(Schedulers.io());
                    Single oms = ims.observeOn(AndroidSchedulers.mainThread());
                    oms.subscribe(new DispatchAdapter(activity,(byte)6));
                } catch (Exception e) {
                    // Only catches exceptions thrown while building or subscribing; errors raised
                    // by the task itself are delivered to the subscriber instead.
                    activity.dialogs.showError(e.getMessage());
                }
        }
    }

    public TillHistoryClickListener2(TillHistoryActivity activity, AppDialog dialog, byte b) {
        this.kind = b;
        this.activity = activity;
        this.dialog = dialog;
    }

 }
