package unnamed;

import android.util.SparseArray;

import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.Disposable;

import za.co.melsania.genesissystems.views.SetupActivity;

/**
 * The set-up screen's NFC enrolment (ActionRunnable kind 8): takes the card's check (AppTask kind 2:
 * 0 code, 1 message, 3 customer number, 4 company, 5 branch). A card for this app connects with its
 * customer number, company and branch, as the customer-number form does, and the screen offers the
 * server's profile to save; a refused card shows why, and closing that message lets the reader take
 * the next card.
 */
public final class EnrollObserver implements SingleObserver {
    public final SetupActivity activity;

    public EnrollObserver(SetupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSubscribe(Disposable d) { }

    @Override
    public void onSuccess(Object value) {
        SetupActivity a = this.activity;
        SparseArray result = (SparseArray) value;
        a.dialogs.showStatus("", false);
        if (!AppUtils.getString(result, 0).equalsIgnoreCase("0")) {
            a.dialogs.showAlert(true, AppUtils.getString(result, 1), new MultiCallbackHandler2(a, (byte) 29));
            return;
        }
        String customer = AppUtils.getString(result, 3);
        String company = AppUtils.getString(result, 4);
        String branch = AppUtils.getString(result, 5);
        // The card names a customer number, not a shop code (submitForm puts the launch choice
        // back), and no protocol, so the server's own stands.
        a.useShopCode = false;
        a.clientField.setText(customer);
        a.coField.setText(company);
        a.branchField.setText(branch);
        a.authenticate("", "", customer, company, branch, "");
    }

    @Override
    public void onError(Throwable e) {
        activity.dialogs.showStatus("", false);
        activity.dialogs.showAlert(true, e.getMessage(), new MultiCallbackHandler2(activity, (byte) 29));
    }
}
