package unnamed;

import android.view.View;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;

import za.co.melsania.genesissystems.views.ui.profiles.ProfilesFragment;

/**
 * The buttons of a profile card's task dialog (ProfileActionListener's default kind): kind 0
 * "Trigger Setup" runs CloudRequestTask mode 1 (V2/LOCAL-TERMINAL-PUT/SETUP_SQL_TRIGGER), kind 1
 * "Cache Flush" its mode 0 (V2/SETUP/FLUSH/), on the profile's server. handler is the profile
 * list's tag (secondary: the ProfilesFragment). The dialog closes, the task runs off the main
 * thread and ResultHandler 20 shows its answer.
 */
public final class TaskActionListener implements View.OnClickListener {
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
        Single.fromCallable(new CloudRequestTask(site, kind == 0 ? (byte) 1 : (byte) 0))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultHandler(fragment, (byte) 20));
    }
}
