package unnamed;

import android.util.SparseArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.solrinix.genservicedesk.R;

import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.Disposable;

import za.co.melsania.genesissystems.views.SetupActivity;

import android.hardware.usb.UsbDevice;

import za.co.melsania.genesissystems.views.ui.PoleSettingFragment;

/**
 * Kind 16: the result of the set-up screen's company check and import (CompanyImportTask). A
 * refused code shows the server's message, whose close frees the NFC reader (MultiCallbackHandler2
 * 28). An accepted one fills the screen's profile from the result map (the same fields
 * CompanyImportTask fills) and shows it in the profile dialog, whose Save button stores it
 * (SaveProfileClickListener) and closes set-up. The screen is read as host, activity and value.
 */
public final class ComponentCache implements SingleObserver<Object> {
    public final Object host;
    public final Object activity;
    public final Object value;
    public final String shopCode;
    public final String debtorNumber;
    public final String website;
    public final String clientNumber;
    public final byte kind;

    public ComponentCache(SetupActivity activity, String shopCode, String debtorNumber, String website,
            String clientNumber, byte kind) {
        this.host = activity;
        this.activity = activity;
        this.value = activity;
        this.shopCode = shopCode;
        this.debtorNumber = debtorNumber;
        this.website = website;
        this.clientNumber = clientNumber;
        this.kind = kind;
    }

    // PoleSettingFragment's display test (kind 10): the chosen USB device, port, display type and baud rate.
    public UsbDevice usbDevice;

    // A biometric sign-in's crypto objects (CryptoObjects.toCryptoObject): at most one of them is set.
    public Object cipher, signature, mac, identityCredential, presentationSession;

    public ComponentCache(PoleSettingFragment fragment, UsbDevice usbDevice, String portName, String poleType,
            String baudRate, byte kind) {
        this.host = fragment;
        this.activity = fragment;
        this.value = fragment;
        this.usbDevice = usbDevice;
        this.shopCode = portName;
        this.debtorNumber = poleType;
        this.website = baudRate;
        this.clientNumber = "";
        this.kind = kind;
    }

    @Override
    public void onSubscribe(Disposable d) {
        if (kind == 10) {
            return;
        }
        ((SetupActivity) activity).disposables.add(d);
    }

    /**
     * Kind 10: the test task is ready ({0: "0"}): the page's choices are kept as the SYS parameters
     * that loadSettings reads back (90 type, 91/92 the USB device's vendor and product id, 93 the
     * serial port, 94 the baud rate) and the settings reloaded; then the chosen USB display is
     * connected and shows a test line.
     */
    private void showPoleTest(SparseArray map) {
        PoleSettingFragment fragment = (PoleSettingFragment) activity;
        fragment.progress.showStatus("", false);
        if (!AppUtils.getString(map, 0).equalsIgnoreCase("0")) {
            fragment.progress.showError(AppUtils.getString(map, 1));
            return;
        }
        HubDatabase db = fragment.database;
        if (!(db.saveParam(90, debtorNumber)
                && db.saveParam(91, usbDevice == null ? "" : String.valueOf(usbDevice.getVendorId()))
                && db.saveParam(92, usbDevice == null ? "" : String.valueOf(usbDevice.getProductId()))
                && db.saveParam(93, shopCode) && db.saveParam(94, website))) {
            fragment.progress.showError("Couldn't save the pole display settings. Please try again.");
            return;
        }
        AppGlobals.reload(fragment.appActivity, AppGlobals.accountId, AppGlobals.storeId);
        if (usbDevice != null) {
            fragment.poleDisplay.connectDevice(usbDevice);
        }
        fragment.poleDisplay.showTexts(new String[]{"TEST " + debtorNumber, shopCode + " " + website});
        fragment.progress.showSuccess("Pole display settings saved. Test sent to the pole display.");
    }

    @Override
    public void onSuccess(Object result) {
        if (kind == 10) {
            showPoleTest((SparseArray) result);
            return;
        }
        SetupActivity a = (SetupActivity) activity;
        SparseArray map = (SparseArray) result;
        a.dialogs.showStatus("", false);
        String code = AppUtils.getString(map, 0);
        String message = AppUtils.getString(map, 1);
        if (!code.equalsIgnoreCase("0")) {
            a.dialogs.showAlert(true, message.isEmpty() ? "Couldn't connect. Please try again." : message,
                    new MultiCallbackHandler2(this, (byte) 28));
            return;
        }
        // An edited profile keeps its version, so saving updates it instead of adding another.
        SiteInfo profile = a.profile != null ? a.profile : new SiteInfo();
        profile.code = AppGlobals.accountId;
        profile.label = AppUtils.getString(map, 2);
        profile.phone = AppUtils.getString(map, 3);
        profile.notes = AppUtils.getString(map, 4);
        profile.manager = AppUtils.getString(map, 5);
        profile.fax = AppUtils.getString(map, 6);
        profile.contact = AppUtils.getString(map, 7);
        profile.openingHours = AppUtils.getString(map, 8);
        profile.email = AppUtils.getString(map, 9).isEmpty() ? website : AppUtils.getString(map, 9);
        profile.street = AppUtils.getString(map, 10);
        profile.suburb = AppUtils.getString(map, 11);
        profile.countryCode = AppUtils.getString(map, 12).isEmpty() ? clientNumber : AppUtils.getString(map, 12);
        profile.postalCode = AppUtils.getString(map, 13).toUpperCase();
        profile.region = AppUtils.getString(map, 14).isEmpty() ? shopCode.toUpperCase()
                : AppUtils.getString(map, 14).toUpperCase();
        profile.siteName = debtorNumber;
        profile.website = "SYS";
        a.profile = profile;

        AppDialog dialog = new AppDialog(a.hostActivity, 17);
        dialog.setContentView(R.layout.dialog_query);
        TextView title = dialog.findViewById(R.id.title);
        TextView text = dialog.findViewById(R.id.message);
        ImageButton closeButton = dialog.findViewById(R.id.btnClose);
        Button saveButton = dialog.findViewById(R.id.btnYes);
        Button cancelButton = dialog.findViewById(R.id.btnNo);
        dialog.findViewById(R.id.btnYesSuper).setVisibility(View.GONE);
        dialog.findViewById(R.id.btnAuto).setVisibility(View.GONE);
        title.setText(AppUtils.fromHtml(profile.label.isEmpty() ? a.getString(R.string.app_name) : profile.label));
        String welcome = AppUtils.getString(map, 99);
        text.setText(AppUtils.fromHtml((welcome.isEmpty() ? "" : welcome + "<br/><br/>")
                + "Company: <b>" + profile.street + "</b><br/>Branch: <b>" + profile.suburb + "</b>"
                + (profile.region.isEmpty() ? "" : "<br/>Shop code: <b>" + profile.region + "</b>")
                + "<br/><br/>Save this profile?"));
        saveButton.setText(R.string.save);
        cancelButton.setText(R.string.cancel);
        saveButton.setOnClickListener(new SaveProfileClickListener(new SetupActivityHolder(a), dialog, profile));
        cancelButton.setOnClickListener(new DialogDismissListener2(dialog, (byte) 14));
        closeButton.setOnClickListener(new DialogDismissListener2(dialog, (byte) 14));
        dialog.show();
    }

    @Override
    public void onError(Throwable e) {
        if (kind == 10) {
            ((PoleSettingFragment) activity).progress.showStatus("", false);
            ((PoleSettingFragment) activity).progress.showError(e.getMessage());
            return;
        }
        SetupActivity a = (SetupActivity) activity;
        a.dialogs.showStatus("", false);
        a.dialogs.showAlert(true, e.getMessage(), new MultiCallbackHandler2(this, (byte) 28));
    }
}
