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

/**
 * Kind 16: the result of the set-up screen's company check and import (CompanyImportTask). A
 * refused code shows the server's message. An accepted one fills the screen's profile from the
 * result map (the same fields CompanyImportTask fills) and shows it in the profile dialog, whose
 * Save button stores it (SaveProfileClickListener) and closes set-up. The screen is read as host,
 * activity and value.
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

    @Override
    public void onSubscribe(Disposable d) {
        ((SetupActivity) activity).disposables.add(d);
    }

    @Override
    public void onSuccess(Object result) {
        SetupActivity a = (SetupActivity) activity;
        SparseArray map = (SparseArray) result;
        a.dialogs.showStatus("", false);
        String code = AppUtils.getString(map, 0);
        String message = AppUtils.getString(map, 1);
        if (!code.equalsIgnoreCase("0")) {
            a.dialogs.showError(message.isEmpty() ? "Couldn't connect. Please try again." : message);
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
        SetupActivity a = (SetupActivity) activity;
        a.dialogs.showStatus("", false);
        a.dialogs.showError(e.getMessage());
    }
}
