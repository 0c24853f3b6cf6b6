/*
 * A single listener class serves two picker screens, chosen by kind. The target is cast to the
 * matching activity, and the switch picks the import task and the observer that will show its
 * outcome. The shared tail runs the task on the io scheduler and delivers its result on the main
 * thread, so the import never blocks the UI.
 */
package unnamed;

import android.view.View;

import com.solrinix.genservicedesk.view.SelectTechnicianActivity;
import com.solrinix.genservicedesk.view.SelectVehicleActivity;

import java.util.concurrent.Callable;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * Long press on a picker's reset button: imports the records from the server (ImportTask2) and
 * shows the result. Kind 19: technicians (ImportTask2 kind 3, ActionDispatcher kind 2); kind 20:
 * vehicles (ImportTask2 kind 4, CallbackDispatcher4 kind 1).
 */
public final class LongClickDispatcher implements View.OnLongClickListener {
    /**
     * Must be a SelectTechnicianActivity for kind 19 and a SelectVehicleActivity for kind 20, or
     * the cast in onLongClick throws.
     */
    public final Object target;
    public final byte kind;

    public LongClickDispatcher(Object target, byte kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final boolean onLongClick(View view) {
        Callable task;
        SingleObserver observer;
        switch (this.kind) {
            case 19: {
                SelectTechnicianActivity activity = (SelectTechnicianActivity) this.target;
                // The status appears before the background work is subscribed, so the user sees it
                // at once.
                activity.dialogs.showStatus("Importing records...", true);
                task = new ImportTask2(activity, (byte) 3);
                observer = new ActionDispatcher(activity, (byte) 2);
                break;
            }
            case 20: {
                SelectVehicleActivity activity = (SelectVehicleActivity) this.target;
                activity.dialogs.showStatus("Importing records...", true);
                task = new ImportTask2(activity, (byte) 4);
                observer = new CallbackDispatcher4(activity, (byte) 1);
                break;
            }
            // Any other kind starts nothing and returns false, leaving the long press unconsumed.
            default:
                return false;
        }
        Single.fromCallable(task)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
        // Returning true consumes the long press, so no ordinary click is also fired.
        return true;
    }
}
