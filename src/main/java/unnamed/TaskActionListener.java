package unnamed;

import android.util.SparseArray;
import android.view.View;

import com.google.gson.JsonObject;

import java.util.concurrent.Callable;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;

import za.co.melsania.genesissystems.views.ui.profiles.ProfilesFragment;

/**
 * The buttons of a profile card's task dialog (ProfileActionListener's default kind): kind 0
 * "Trigger Setup" posts a RE-SETUP server trigger for the profile's company and branch (the
 * devices of that shop run their set-up again, CommandDispatcher's RE-SETUP); kind 1 "Cache
 * Flush" asks the profile's server to flush (V2/LOCAL-TERMINAL-PUT/FLUSH). handler is the profile
 * list's tag (secondary: the ProfilesFragment). The dialog closes, the request runs off the main
 * thread and its answer is shown.
 */
public final class TaskActionListener implements View.OnClickListener, Callable<SparseArray> {
    public final MultiRoleHandler2 handler;
    public final AppDialog dialog;
    public final SiteInfo site;
    public final byte kind;

    public TaskActionListener(MultiRoleHandler2 handler, AppDialog dialog, SiteInfo site, byte kind) {
        this.handler = handler;
        this.dialog = dialog;
        this.site = site;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        ProfilesFragment fragment = (ProfilesFragment) handler.secondary;
        dialog.dismiss();
        fragment.activity.dialogs.showStatus("Please wait...", true);
        Single.fromCallable(this)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    fragment.activity.dialogs.showStatus("", false);
                    if (AppUtils.getString(result, 0).equalsIgnoreCase("0")) {
                        fragment.activity.dialogs.showSuccess(AppUtils.getString(result, 1));
                    } else {
                        fragment.activity.dialogs.showError(AppUtils.getString(result, 1));
                    }
                }, error -> {
                    fragment.activity.dialogs.showStatus("", false);
                    fragment.activity.dialogs.showError(error.getMessage());
                });
    }

    @Override
    public SparseArray call() {
        SparseArray result = ResultFactory.create("X-000", 0, 1, "Failed To Connect");
        if (kind == 0) {
            AppGlobals.settings.postServerTrigger(site.street, site.suburb, "TRIGGER", "RE-SETUP", "Trigger Setup",
                    site.label, site.countryCode, "", "", "", "");
            result.put(0, "0");
            result.put(1, "Setup triggered for <b>" + site.label + "</b>.");
            return result;
        }
        String siteUrl = site.email + site.phone + "/";
        RequestParams params = RequestParams.create();
        CloudApi.addDefaultParams(params);
        params.put("co", site.street);
        params.put("branch", site.suburb);
        JsonObject response = AppGlobals.settings.httpClient.postFormForJsonObject(siteUrl + "V2/LOCAL-TERMINAL-PUT/FLUSH", params,
                CloudApi.buildDbPayload().toString());
        if (response == null) {
            result.put(0, "X-NULL");
            result.put(1, "No response was received from the server(" + siteUrl + "V2/)!!" + AppGlobals.settings.buffer);
            return result;
        }
        result.put(0, JsonRecords.getStringOrEmpty(response, "CODE"));
        String message = JsonRecords.getStringOrEmpty(response, "MESSAGE");
        result.put(1, message.isEmpty() ? "Cache flushed." : message);
        return result;
    }
}
