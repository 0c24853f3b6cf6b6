/*
 * RxJava observer that shows a TillMastersFragment request's result through the fragment's
 * activity dialogs. Each emitted item is a SparseArray holding a result code at key 0 and a
 * message at key 1. Mode 0 shows a success or error dialog. Any other mode reloads the current
 * page on success and records a one-time marker. In both modes onError shows the throwable's
 * message, and onSubscribe and onComplete do nothing.
 */
package unnamed;

import android.util.SparseArray;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import za.co.melsania.genesissystems.views.ui.TillMastersFragment;
import za.co.melsania.genesissystems.widgets.MyAppActivity;

public final class TillMastersCallback3 implements Observer
{
    public final byte mode;
    public final TillMastersFragment fragment;
    
    public TillMastersCallback3(final TillMastersFragment fragment, final byte mode) {
        this.mode = mode;
        this.fragment = fragment;
    }
    
    private final void ignoreStart() {
    }
    
    private final void ignoreFinish() {
    }
    
    private final void ignoreProgress(final Disposable handle) {
    }
    
    private final void ignoreUpdate(final Disposable handle) {
    }
    
    @Override
    public final void onComplete() {
    }
    
    @Override
    public final void onNext(final Object o) {
        switch (this.mode) {
            default: {
                final SparseArray sparseArray = (SparseArray)o;
                // Here the progress indicator is cleared outside the try, so an exception from
                // setProgress escapes onNext, unlike in mode 0.
                this.fragment.activity.dialogs.setProgress("", false);
                try {
                    final String code = AppUtils.getString(sparseArray, 0);
                    final String message = AppUtils.getString(sparseArray, 1);
                    // An empty code counts as failure and drops through to showError with the
                    // message.
                    if (!code.isEmpty()) {
                        // The comparison ignores case, so only the text "0" means success; "00" or
                        // " 0" count as errors.
                        if (!code.equalsIgnoreCase("0")) {
                            this.fragment.activity.dialogs.showError(message);
                            return;
                        }
                        try {
                            // On success the fragment reloads its current page, then marks a
                            // once-only key built from AppGlobals.accountId; if markOnce fails,
                            // the page has already been reloaded.
                            this.fragment.loadPage(this.fragment.pageIndex);
                            AppUtils.markOnce(this.fragment.activity, "ONCE_GENESIS-SYSTEMS-" + AppGlobals.accountId);
                            return;
                        }
                        catch (Exception ex) {
                            // A failure in the reload or the mark is caught here and shows no
                            // dialog, unlike the outer catch, which shows the message.
                            ex.fillInStackTrace();
                            return;
                        }
                    }
                    this.fragment.activity.dialogs.showError(message);
                }
                catch (Exception ex2) {
                    this.fragment.activity.dialogs.showError(ex2.getMessage());
                }
                return;
            }
            case 0: {
                final SparseArray sparseArray2 = (SparseArray)o;
                try {
                    this.fragment.activity.dialogs.setProgress("", false);
                    final String code = AppUtils.getString(sparseArray2, 0);
                    final String message = AppUtils.getString(sparseArray2, 1);
                    if (!code.isEmpty()) {
                        // Success uses the same rule as the other mode: a non-empty code equal to
                        // "0", ignoring case.
                        final boolean isSuccess = code.equalsIgnoreCase("0");
                        final MyAppActivity activity = this.fragment.activity;
                        if (isSuccess) {
                            activity.dialogs.showSuccess(message);
                        }
                        else {
                            this.fragment.activity.dialogs.showError(message);
                        }
                    }
                    else {
                        this.fragment.activity.dialogs.showError(message);
                    }
                }
                catch (Exception ex2) {
                    this.fragment.activity.dialogs.showError(ex2.getMessage());
                }
                return;
            }
        }
    }
    
    @Override
    public final void onSubscribe(final Disposable handle) {
        switch (this.mode) {}
    }
    
    @Override
    public final void onError(final Throwable t) {
        // Both branches do the same thing, so every mode shows the throwable's message.
        switch (this.mode) {
            default: {
                this.fragment.activity.dialogs.showError(t.getMessage());
                return;
            }
            case 0: {
                this.fragment.activity.dialogs.showError(t.getMessage());
                return;
            }
        }
    }
}
