/*
 * Receives SendOrderTask's result for SetupActivity. Its public fields must be set before
 * subscribing, since onSubscribe needs activity and onSuccess passes the stored codes to
 * authenticate.
 */
package unnamed;

import android.util.SparseArray;

import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.Disposable;

import za.co.melsania.genesissystems.views.SetupActivity;

/**
 * Result of a template-store order (SendOrderTask): once ordered, the set-up goes on with the
 * codes the user entered (SetupActivity.authenticate); a refused order shows its message.
 */
public final class SendOrderObserver implements SingleObserver<Object> {
    /**
     * Codes entered on the set-up screen, empty until assigned.
     */
    public String shopCode = "";
    public String storeCode = "";
    public String clientNo = "";
    public String coNumber = "";
    public String branchNumber = "";
    public String debtorNumber = "";
    public SetupActivity activity;

    @Override
    public void onSubscribe(Disposable d) {
        // The subscription is added to the activity's disposables.
        activity.disposables.add(d);
    }

    @Override
    public void onSuccess(Object value) {
        SparseArray result = (SparseArray) value;
        // The status line is cleared on both outcomes before anything else is shown.
        activity.dialogs.showStatus("", false);
        String code = AppUtils.getString(result, 0);
        String message = AppUtils.getString(result, 1);
        if (code.equalsIgnoreCase("0")) {
            // The protocol comes from the spinner's selection at the time the result arrives, not
            // at the time of ordering.
            String protocol = AppUtils.toProtocolPrefix(activity.protocolSpinner.getSelectedItem().toString());
            activity.authenticate(protocol, shopCode, clientNo, coNumber, branchNumber, debtorNumber);
        } else {
            activity.dialogs.showError(message);
        }
    }

    @Override
    public void onError(Throwable e) {
        activity.dialogs.showStatus("", false);
        activity.dialogs.showError(e.getMessage());
    }
}
