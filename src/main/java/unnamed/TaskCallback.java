package unnamed;

import android.util.SparseArray;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import za.co.melsania.genesissystems.views.ui.printersettings.PrinterSettingsFragment;

/**
 * The result of the label printer's test slip (PrinterTestListener, kind 20; PrinterStatusTask 0
 * has already sent the label): index 0 is the status ("0" is success), 1 the message. The
 * progress is cleared first; an error also closes the printer connection.
 */
public final class TaskCallback implements Observer {
    public final PrinterSettingsFragment fragment;
    public final PrinterConfig printer;
    public final ActivityLoader helper;
    public final byte kind;

    public TaskCallback(PrinterSettingsFragment fragment, PrinterConfig printer, ActivityLoader helper, byte kind) {
        this.fragment = fragment;
        this.printer = printer;
        this.helper = helper;
        this.kind = kind;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(Object value) {
        SparseArray result = (SparseArray) value;
        fragment.host.dialogs.showStatus("", false);
        if (AppUtils.getString(result, 0).equalsIgnoreCase("0")) {
            fragment.host.dialogs.showSuccess("Done.");
        } else {
            fragment.host.dialogs.showError(AppUtils.getString(result, 1));
        }
    }

    @Override
    public void onError(Throwable error) {
        fragment.host.dialogs.showStatus("", false);
        fragment.host.dialogs.showError(error.getMessage());
        try {
            helper.close();
        } catch (Exception e) {
            e.fillInStackTrace();
        }
    }

    @Override
    public void onComplete() {
    }
}
