/*
 * Starts a background re-import of a picker screen's records on a long press and hands the result
 * to that screen's observer. The kind decides which screen class holder is cast to, which Callable
 * does the import and which SingleObserver receives it. A status message is shown before the work
 * starts. The Callable runs on the IO scheduler and the observer is called on the main thread.
 * Kinds with no screen return false, so the press is not consumed.
 */
package unnamed;

import android.view.View;

import com.solrinix.genservicedesk.view.SelectProjectActivity;
import com.solrinix.genservicedesk.view.SelectTechBillCodesActivity;
import com.solrinix.genservicedesk.view.ViewItemsActivity;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.concurrent.Callable;

import io.reactivex.rxjava3.core.SingleObserver;

import za.co.melsania.genesissystems.views.selects.SelectDEBAddressActivity;
import za.co.melsania.genesissystems.views.selects.SelectDEBContactActivity;
import za.co.melsania.genesissystems.views.selects.SelectDebtorActivity;

/**
 * Long press on a picker's reset button: imports the picker's records from the server again, in
 * the background, and hands the result to the screen's import observer. kind picks the screen:
 * 13 customer addresses (BackgroundJob 27, EventHandler 25), 14 customer contacts (BackgroundJob
 * 28, MultiCallbackHandler2 21), 15 debtors (BackgroundJob 29, ActionDispatcher 0), 16 projects
 * (ImportTask2 0, SwitchedHandler 25), 18 technician bill codes (ImportTask2 2, SwitchedHandler
 * 26), 21 stock items (ImportTask2 15, ConfigKey 16). Other kinds consume nothing.
 */
public final class OnItemLongClickListener implements View.OnLongClickListener {
    /**
     * The screen that the kind names; onLongClick casts it, so a holder of another class throws
     * ClassCastException.
     */
    public final Object holder;
    /**
     * The two-argument constructor sets this to -1, and onLongClick never reads it.
     */
    public final int position;
    public final byte kind;

    public OnItemLongClickListener(Object holder, byte kind) {
        this(holder, -1, kind);
    }

    public OnItemLongClickListener(Object holder, int position, byte kind) {
        this.holder = holder;
        this.position = position;
        this.kind = kind;
    }

    @Override
    public boolean onLongClick(View view) {
        Callable task;
        SingleObserver observer;
        // Each case only shows the status and picks the task and observer pair; the single chain
        // after the switch runs whichever pair was chosen.
        switch (this.kind) {
            case 13: {
                SelectDEBAddressActivity activity = (SelectDEBAddressActivity) this.holder;
                // Shown before the work is subscribed, so the message is already up when the
                // background import begins.
                activity.dialogs.showStatus("Importing records...", true);
                task = new BackgroundJob(activity, (byte) 27);
                observer = new EventHandler(activity, (byte) 25);
                break;
            }
            case 14: {
                SelectDEBContactActivity activity = (SelectDEBContactActivity) this.holder;
                activity.dialogs.showStatus("Importing records...", true);
                task = new BackgroundJob(activity, (byte) 28);
                observer = new MultiCallbackHandler2(activity, (byte) 21);
                break;
            }
            case 15: {
                SelectDebtorActivity activity = (SelectDebtorActivity) this.holder;
                activity.dialogs.showStatus("Importing records...", true);
                task = new BackgroundJob(activity, (byte) 29);
                observer = new ActionDispatcher(activity, (byte) 0);
                break;
            }
            case 16: {
                SelectProjectActivity activity = (SelectProjectActivity) this.holder;
                activity.dialogs.showStatus("Importing records...", true);
                task = new ImportTask2(activity, (byte) 0);
                observer = new SwitchedHandler(activity, (byte) 25);
                break;
            }
            case 18: {
                SelectTechBillCodesActivity activity = (SelectTechBillCodesActivity) this.holder;
                activity.dialogs.showStatus("Importing records...", true);
                task = new ImportTask2(activity, (byte) 2);
                observer = new SwitchedHandler(activity, (byte) 26);
                break;
            }
            case 21: {
                ViewItemsActivity activity = (ViewItemsActivity) this.holder;
                activity.dialogs.showStatus("Importing records...", true);
                task = new ImportTask2(activity, (byte) 15);
                observer = new ConfigKey(activity, (byte) 16);
                break;
            }
            default:
                return false;
        }
        // fromCallable defers the call until subscribe. subscribeOn puts the import on the IO
        // pool, and observeOn delivers success or error to the observer on the main thread, where
        // it can touch views.
        Single.fromCallable(task)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
        // Returning true consumes the long press, so no ordinary click follows it.
        return true;
    }
}
