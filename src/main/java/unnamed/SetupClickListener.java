package unnamed;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.solrinix.genservicedesk.R;

import za.co.melsania.genesissystems.views.LiveChatActivity;
import za.co.melsania.genesissystems.views.MLKITActivity;
import za.co.melsania.genesissystems.views.ManualProfileActivity;
import za.co.melsania.genesissystems.views.SetupActivity;

/**
 * Clicks on the set-up screen, by kind: 0 manual profile, 1 APN settings, 2 scan a set-up QR code,
 * 3 company, 4 branch and 11 customer number (typed in the input dialog), 7 shop code (typed in the
 * input dialog, then the form is submitted: MultiCallbackAdapter 2), 5 the
 * version/NFC status line (device details), 6 live chat, 8 OK (submit), 9 POS consent, 10 power.
 * Screens started here report back through SetupActivity.resultLauncher (SetupResultHandler).
 */
public final class SetupClickListener implements View.OnClickListener {
    public final SetupActivity activity;
    public final byte kind;

    public SetupClickListener(SetupActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        SetupActivity a = activity;
        try {
            switch (kind) {
                case 0: {
                    Intent intent = new Intent(a, ManualProfileActivity.class);
                    if (a.profile != null) {
                        intent.putExtra("PROFILE", a.profile);
                    }
                    a.resultLauncher.launch(intent);
                    return;
                }
                case 1:
                    a.startActivity(new Intent(Settings.ACTION_APN_SETTINGS));
                    return;
                case 2: {
                    Intent intent = new Intent(a, MLKITActivity.class);
                    intent.putExtra("CAPTION", "Scan the set-up QR code");
                    a.resultLauncher.launch(intent);
                    return;
                }
                case 3:
                case 4:
                case 11:
                    AppUtils.showInputDialog(a.hostActivity, (TextView) view, true,
                            new MultiRoleHandler2(a, view, (byte) 28));
                    return;
                case 7:
                    AppUtils.showInputDialog(a.hostActivity, (TextView) view, true,
                            new MultiCallbackAdapter(a, (byte) 2));
                    return;
                case 5:
                    a.dialogs.showSuccess("<b>" + a.getString(R.string.app_name) + "</b>"
                            + DialogHost.buildDeviceInfo());
                    return;
                case 6:
                    a.resultLauncher.launch(new Intent(a, LiveChatActivity.class));
                    return;
                case 8:
                    a.submitForm();
                    return;
                case 9:
                    a.prepareQueue(false);
                    return;
                default:
                    a.finishWithStatus();
            }
        } catch (Exception e) {
            a.dialogs.showError(e.getMessage());
        }
    }
}
