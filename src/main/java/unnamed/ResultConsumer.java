package unnamed;

import android.util.SparseArray;

import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.Disposable;

/**
 * Observer of a screen's background call, picked by kind: kind 2, CalenderActivity's
 * diary save; kind 19, PrinterListFragment's printer save. A result of any other kind throws
 * IllegalStateException.
 */
public final class ResultConsumer implements SingleObserver<Object> {
    public final byte kind;
    public final Object target;
    public final Object subject;
    public final boolean flag;

    public ResultConsumer(byte kind, Object target, Object subject, boolean flag) {
        this.kind = kind;
        this.target = target;
        this.subject = subject;
        this.flag = flag;
    }

    // Kind 19: PrinterListFragment's add/edit printer save (ActionTask 13's result).
    public ResultConsumer(Object target, byte kind) {
        this(kind, target, null, false);
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onSuccess(Object result) {
        switch (this.kind) {
            case 2: {
                // CalenderActivity's diary save (ClickHandler5 kind 1, ActionTask kind 2): {0 code,
                // 1 message}; the edit dialog (subject) closes only when the diary was saved.
                za.co.melsania.genesissystems.views.CalenderActivity activity =
                        (za.co.melsania.genesissystems.views.CalenderActivity) this.target;
                SparseArray response = (SparseArray) result;
                activity.dialogs.showStatus("", false);
                if ("0".equals(response.get(0))) {
                    ((AppDialog) this.subject).dismiss();
                    activity.dialogs.showSuccess(String.valueOf(response.get(1)));
                } else {
                    activity.dialogs.showError(String.valueOf(response.get(1)));
                }
                return;
            }
            case 19: {
                // The printer was saved ("0"): the list shows it from the first page.
                za.co.melsania.genesissystems.views.ui.printersettings.PrinterListFragment fragment =
                        (za.co.melsania.genesissystems.views.ui.printersettings.PrinterListFragment) this.target;
                SparseArray response = (SparseArray) result;
                fragment.activity.dialogs.showStatus("", false);
                if ("0".equals(response.get(0))) {
                    fragment.loadPage(1);
                } else {
                    fragment.activity.dialogs.showError(String.valueOf(response.get(1)));
                }
                return;
            }
            default:
                throw new IllegalStateException("No result handler for kind " + this.kind);
        }
    }

    @Override
    public void onError(Throwable e) {
        if (this.kind == 19) {
            za.co.melsania.genesissystems.widgets.MyAppActivity host =
                    ((za.co.melsania.genesissystems.views.ui.printersettings.PrinterListFragment) this.target).activity;
            host.dialogs.showStatus("", false);
            host.dialogs.showError(e.getMessage());
        }
        if (this.kind == 2) {
            za.co.melsania.genesissystems.views.CalenderActivity activity =
                    (za.co.melsania.genesissystems.views.CalenderActivity) this.target;
            activity.dialogs.showStatus("", false);
            activity.dialogs.showError(e.getMessage());
        }
    }
}
