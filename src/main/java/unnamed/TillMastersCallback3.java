package unnamed;

import android.util.SparseArray;

import za.co.melsania.genesissystems.views.ui.TillMastersFragment;
import za.co.melsania.genesissystems.widgets.MyAppActivity;

public final class TillMastersCallback3 implements ErrorListener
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
    
    private final void ignoreProgress(final ProgressHandle handle) {
    }
    
    private final void ignoreUpdate(final ProgressHandle handle) {
    }
    
    @Override
    public final void onStart() {
    }
    
    @Override
    public final void onResult(final Object o) {
        switch (this.mode) {
            default: {
                final SparseArray sparseArray = (SparseArray)o;
                this.fragment.activity.messages.setProgress("", false);
                try {
                    final String code = AppUtils.getString(sparseArray, 0);
                    final String message = AppUtils.getString(sparseArray, 1);
                    if (!code.isEmpty()) {
                        if (!code.equalsIgnoreCase("0")) {
                            this.fragment.activity.messages.showError(message);
                            return;
                        }
                        try {
                            this.fragment.loadPage(this.fragment.currentPage);
                            AppUtils.markOnce(this.fragment.activity, "ONCE_GENESIS-SYSTEMS-" + AppGlobals.accountId);
                            return;
                        }
                        catch (Exception ex) {
                            ex.fillInStackTrace();
                            return;
                        }
                    }
                    this.fragment.activity.messages.showError(message);
                }
                catch (Exception ex2) {
                    this.fragment.activity.messages.showError(ex2.getMessage());
                }
                return;
            }
            case 0: {
                final SparseArray sparseArray2 = (SparseArray)o;
                try {
                    this.fragment.activity.messages.setProgress("", false);
                    final String code = AppUtils.getString(sparseArray2, 0);
                    final String message = AppUtils.getString(sparseArray2, 1);
                    if (!code.isEmpty()) {
                        final boolean isSuccess = code.equalsIgnoreCase("0");
                        final MyAppActivity activity = this.fragment.activity;
                        if (isSuccess) {
                            activity.messages.showSuccess(message);
                        }
                        else {
                            this.fragment.activity.messages.showError(message);
                        }
                    }
                    else {
                        this.fragment.activity.messages.showError(message);
                    }
                }
                catch (Exception ex2) {
                    this.fragment.activity.messages.showError(ex2.getMessage());
                }
                return;
            }
        }
    }
    
    @Override
    public final void onProgress(final ProgressHandle handle) {
        switch (this.mode) {}
    }
    
    @Override
    public final void onError(final Throwable t) {
        switch (this.mode) {
            default: {
                this.fragment.activity.messages.showError(t.getMessage());
                return;
            }
            case 0: {
                this.fragment.activity.messages.showError(t.getMessage());
                return;
            }
        }
    }
}
