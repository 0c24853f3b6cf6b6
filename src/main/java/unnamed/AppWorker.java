package unnamed;

import android.graphics.Bitmap;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrinix.genservicedesk.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The set-up screen's helper (SetupActivity.helper, kind 20): keeps the screen it works for.
 * MultiRoleHandler2 checks it before it sends the follow-up set-up request.
 */
public final class AppWorker {
    public final Object activity;
    public final byte kind;

    public AppWorker(Object activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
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
