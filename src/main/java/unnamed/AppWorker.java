package unnamed;

import android.graphics.Bitmap;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrinix.genservicedesk.R;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import org.json.JSONException;
import org.json.JSONObject;

import za.co.melsania.genesissystems.views.AuthActivity;

/**
 * The set-up screen's helper (SetupActivity.helper, kind 20): keeps the screen it works for.
 * MultiRoleHandler2 checks it before it sends the follow-up set-up request.
 */
public final class AppWorker implements SingleObserver {
    public final Object activity;
    public final byte kind;
    /** Kind 3: the till whose report is printed and the print's listener. */
    public RecordEntry till;
    public ResultListener4 listener;

    public AppWorker(Object activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    /**
     * Kind 3, the print observer of the till report (ReportActionListener2 action 0, ReportTask 1):
     * the cash-up receipt goes to the default printer (ActivityLoader) off the main thread, and the
     * printer's answer ({0: "0" printed, else a code; 1: message}) or the error to the listener. The
     * boolean only selects this overload and is not stored.
     */
    public AppWorker(AuthActivity activity, RecordEntry till, ResultListener4 listener, byte kind, boolean flag) {
        this(activity, kind);
        this.till = till;
        this.listener = listener;
    }

    @Override
    public void onSubscribe(Disposable disposable) {
        ((AuthActivity) this.activity).subscriptions.add(disposable);
    }

    /** As the till pages' print observers: an empty receipt prints nothing. */
    @Override
    public void onSuccess(Object value) {
        AuthActivity activity = (AuthActivity) this.activity;
        StringBuilder receipt = (StringBuilder) value;
        activity.hostActivity.dialogs.showStatus("", false);
        if (receipt != null && receipt.length() > 0) {
            ActivityLoader printer = activity.authCancelHelper;
            activity.subscriptions.add(Single.fromCallable(() -> printer.printDocument(receipt.toString()))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(listener::onResult, listener::onFailure));
        }
    }

    @Override
    public void onError(Throwable error) {
        ((AuthActivity) this.activity).hostActivity.dialogs.showStatus("", false);
        listener.onFailure(error);
    }

    /**
     * Shows the set-up QR for the client that SetUpClient found (MultiRoleHandler2 kind 27): the
     * JSON that a set-up screen's scanner reads (SetupResultHandler: APPID, SERVER_CODE, ACCOUNT,
     * LOCALPROTOCOL, NAME), so another device is set up with the same client. holder (kind 26)
     * keeps the name (primary) and the kind-27 handler of the set-up screen (secondary): Refresh
     * (ButtonClickListener 16) closes the dialog and makes the QR again for the same name.
     */
    public static void sendSetupRequest(CoreActivity activity, String client, String account, String protocol,
            MultiRoleHandler2 holder) throws JSONException {
        String name = (String) holder.primary;
        JSONObject request = new JSONObject();
        request.put("APPID", AppGlobals.accountId);
        request.put("SERVER_CODE", client);
        request.put("ACCOUNT", account);
        request.put("LOCALPROTOCOL", protocol);
        request.put("NAME", name);
        Bitmap qr = AppUtils.createQrBitmap(request.toString());
        AppDialog dialog = new AppDialog(activity, 17);
        dialog.setContentView(R.layout.dialog_setup_qr);
        ((TextView) dialog.findViewById(R.id.title)).setText(AppUtils.fromHtml(activity.getString(R.string.app_name)));
        ((TextView) dialog.findViewById(R.id.message)).setText(AppUtils.fromHtml(
                "Scan this code on the set-up screen of the device to set up for <b>" + name + "</b>."));
        ((ImageView) dialog.findViewById(R.id.imgPreview)).setImageBitmap(qr);
        ((Button) dialog.findViewById(R.id.btnRefresh)).setOnClickListener(new ButtonClickListener(dialog, holder, (byte) 16));
        ((Button) dialog.findViewById(R.id.btnClose)).setOnClickListener(new DialogDismissListener2(dialog, (byte) 20));
        if (AppUtils.isContextAlive(activity)) {
            dialog.show();
        }
    }
}
