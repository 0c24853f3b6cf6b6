/*
 * Dispatches on kind to one of four menu actions. Kinds 0, 1 and 8 dismiss this.dialog, so they
 * must be built with the three-argument constructor. Kind 7 builds its own dialog and can use the
 * two-argument one. Both background jobs run their callable on an io thread and hand the result to
 * their observer on the main thread. Any kind other than 0, 1 or 7 falls to the default branch and
 * runs the triggers.
 */
package unnamed;

import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.solrinix.genservicedesk.R;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;

import za.co.melsania.genesissystems.views.ui.DisplaysFragment;
import za.co.melsania.genesissystems.views.ui.triggers.TriggersFragment;

/**
 * The menu buttons of the settings lists. kind 0: DisplaysFragment's "New Display" (a blank edit
 * form); 1: its "Auto-Add Displays" (the displays attached to this device that are not stored yet
 * are stored, DisplayLoader 1, and the list reloads, CallbackDispatcher 18); 7: TriggersFragment's menu button (a dialog: "Run Triggers", and "Run All Pending", which
 * runs on a long press as ActionLongClickListener2 5 does); 8: that dialog's "Run Triggers" (the
 * local triggers, TriggerRunTask 0, reported by ConfigKey 11).
 */
public final class MenuClickListener implements View.OnClickListener {

    public final Object target;
    public final AppDialog dialog;
    public final byte kind;

    /**
     * Leaves dialog null, which only kind 7 tolerates.
     */
    public MenuClickListener(Object target, byte kind) {
        this(target, null, kind);
    }

    public MenuClickListener(Object target, AppDialog dialog, byte kind) {
        this.target = target;
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                // The menu closes before the blank edit form opens, so the two dialogs never
                // stack.
                this.dialog.dismiss();
                ((DisplaysFragment) this.target).showEditDialog(null);
                return;
            case 1: {
                DisplaysFragment displays = (DisplaysFragment) this.target;
                this.dialog.dismiss();
                // The wait status is raised on the main thread before the load is subscribed.
                displays.hostActivity.dialogs.showStatus("Please wait...", true);
                // The loader runs on an io thread and the result arrives on the main thread, where
                // the dispatcher can update the list's views.
                Single.fromCallable(new DisplayLoader(displays, (byte) 1))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new CallbackDispatcher(displays, (byte) 18));
                return;
            }
            case 7: {
                TriggersFragment fragment = (TriggersFragment) this.target;
                try {
                    AppDialog menu = new AppDialog(fragment.activity, 17);
                    menu.setContentView(R.layout.dlg_profile_tasks);
                    ((ImageButton) menu.findViewById(R.id.btnClose)).setOnClickListener(new DialogDismissListener2(menu, (byte) 28));
                    // The shared profile-tasks layout has eight buttons; hiding btn3 to btn8
                    // leaves only the two trigger actions.
                    int[] hidden = {R.id.btn3, R.id.btn4, R.id.btn5, R.id.btn6, R.id.btn7, R.id.btn8};
                    for (int id : hidden) {
                        menu.findViewById(id).setVisibility(View.GONE);
                    }
                    Button run = menu.findViewById(R.id.btn1);
                    Button runAll = menu.findViewById(R.id.btn2);
                    run.setText(Html.fromHtml("Run Triggers", Html.FROM_HTML_MODE_LEGACY));
                    runAll.setText(Html.fromHtml("Run All Pending", Html.FROM_HTML_MODE_LEGACY));
                    run.setCompoundDrawablesWithIntrinsicBounds(null, AppUtils.loadDrawable(fragment.activity, R.drawable.reply_all_arrow_50), null, null);
                    runAll.setCompoundDrawablesWithIntrinsicBounds(null, AppUtils.loadDrawable(fragment.activity, R.drawable.reply_all_arrow_50), null, null);
                    // The new menu is passed as the dialog so the kind 8 listener can dismiss it.
                    run.setOnClickListener(new MenuClickListener(fragment, menu, (byte) 8));
                    ActionLongClickListener2 all = new ActionLongClickListener2(fragment, menu, (byte) 5);
                    runAll.setOnLongClickListener(all);
                    // A plain click is forwarded to the long-click handler, so both gestures run
                    // all pending triggers.
                    runAll.setOnClickListener(v -> all.onLongClick(v));
                    ((TextView) menu.findViewById(R.id.title)).setText(Html.fromHtml("<b>Menu</b>", Html.FROM_HTML_MODE_LEGACY));
                    menu.show();
                } catch (Exception ex) {
                    // If the layout lookup or setup throws, the error is shown and the menu is
                    // never displayed.
                    fragment.activity.dialogs.showError(ex.getMessage());
                }
                return;
            }
            // Reached by kind 8 and by any kind not listed above.
            default: {
                TriggersFragment fragment = (TriggersFragment) this.target;
                this.dialog.dismiss();
                fragment.activity.dialogs.showStatus("Running triggers...", true);
                Single.fromCallable(new TriggerRunTask(fragment, (byte) 0))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ConfigKey(fragment, (byte) 11));
            }
        }
    }
}
