/*
 * Click listener with two modes, fixed by the constructor used: profile cards of a CardAdapter,
 * identified by list position, and report cards of an ItemCardAdapter, identified by their
 * ReportTemplate. onClick checks cardAdapter to pick the mode, then kind to pick the action. In
 * profile mode the adapter's tag is a MultiRoleHandler2 whose primary is the ArrayList of SiteInfo
 * and whose secondary is the ProfilesFragment. There kinds 0 and 2 open SetupActivity for the
 * site, kind 1 activates its version and reloads, and any other kind opens a task dialog; errors
 * in each action are shown through the host activity's dialogs.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.solrinix.genservicedesk.R;

import java.util.ArrayList;

import za.co.melsania.genesissystems.views.SetupActivity;
import za.co.melsania.genesissystems.views.ui.profiles.ProfilesFragment;

public final class ProfileActionListener implements View.OnClickListener {
    // Selects which profile action this listener performs.
    public final byte kind;
    public final CardAdapter adapter;
    /**
     * Index into the tag's SiteInfo list; set to -1 in report-card mode, where it is not used.
     */
    public final int position;

    // The report cards of ItemCardAdapter (mode 0) build this listener with their record instead:
    // kind 0 View/Select, 1 Edit, 2 and 3 Delete; the card listener is the adapter's tag.
    public final ItemCardAdapter cardAdapter;
    public final ReportTemplate record;

    public ProfileActionListener(CardAdapter adapter, int i, byte b) {
        this.kind = b;
        this.adapter = adapter;
        this.position = i;
        this.cardAdapter = null;
        this.record = null;
    }

    /**
     * Report-card mode: adapter stays null and position is -1.
     */
    public ProfileActionListener(ItemCardAdapter cardAdapter, ReportTemplate record, byte kind) {
        this.kind = kind;
        this.adapter = null;
        this.position = -1;
        this.cardAdapter = cardAdapter;
        this.record = record;
    }

    /**
     * A report card's button: a picker's listener (ReportListener) takes the picked template; the
     * auto-report list's (SelectionCallback) runs it (View), edits it (Edit) or deletes it.
     */
    private void onReportCardClick() {
        Object listener = cardAdapter.tag;
        if (listener instanceof ReportListener) {
            ((ReportListener) listener).onReportSelected(record);
            return;
        }
        // A tag that is not a ReportListener must be a SelectionCallback, or this cast throws
        // ClassCastException.
        SelectionCallback callback = (SelectionCallback) listener;
        switch (kind) {
            case 0:
                callback.refreshReport(record);
                return;
            case 1:
                callback.onSelected(record);
                return;
            // Every kind other than 0 and 1 deletes, including 2 and 3.
            default:
                callback.deleteAutoReport(record);
        }
    }

    @Override
    public final void onClick(View view) {
        // A non-null cardAdapter exists only in report-card mode, so its presence alone decides
        // the path.
        if (cardAdapter != null) {
            onReportCardClick();
            return;
        }
        byte b = this.kind;
        int i = this.position;
        CardAdapter cardAdapter = this.adapter;
        switch (b) {
            case 0: {
                MultiRoleHandler2 handler = (MultiRoleHandler2) cardAdapter.tag;
                ProfilesFragment profilesFragment = (ProfilesFragment) handler.secondary;
                // get(i) runs before the try block, so a position outside the list throws
                // IndexOutOfBoundsException out of onClick instead of showing a message.
                SiteInfo siteInfo = (SiteInfo) ((ArrayList) handler.primary).get(i);
                try {
                    // A null entry is reported as an invalid profile rather than launched.
                    if (siteInfo != null) {
                        Intent intent = new Intent(profilesFragment.activity, SetupActivity.class);
                        // The SiteInfo is passed under the extra "PROFILE"; the result comes back
                        // through the fragment's resultLauncher.
                        intent.putExtra("PROFILE", siteInfo);
                        profilesFragment.resultLauncher.launch(intent);
                    } else {
                        profilesFragment.activity.dialogs.show("", false);
                        profilesFragment.activity.dialogs.showMessage("This profile is not valid.");
                    }
                } catch (Exception e) {
                    profilesFragment.activity.dialogs.show("", false);
                    profilesFragment.activity.dialogs.showMessage(e.getMessage());
                }
                return;
            }
            case 1: {
                MultiRoleHandler2 handler = (MultiRoleHandler2) cardAdapter.tag;
                SiteInfo siteInfo = (SiteInfo) ((ArrayList) handler.primary).get(i);
                ProfilesFragment profilesFragment = (ProfilesFragment) handler.secondary;
                try {
                    if (siteInfo != null) {
                        // Sets the site's version as active, then reloads the profiles.
                        profilesFragment.statusView.setActive(siteInfo.version);
                        profilesFragment.loadProfiles();
                    } else {
                        profilesFragment.activity.dialogs.show("", false);
                        profilesFragment.activity.dialogs.showMessage("This profile is not valid.");
                    }
                } catch (Exception e) {
                    profilesFragment.activity.dialogs.show("", false);
                    profilesFragment.activity.dialogs.showMessage(e.getMessage());
                }
                return;
            }
            // Performs the same action as kind 0.
            case 2: {
                MultiRoleHandler2 handler = (MultiRoleHandler2) cardAdapter.tag;
                ProfilesFragment profilesFragment = (ProfilesFragment) handler.secondary;
                SiteInfo siteInfo = (SiteInfo) ((ArrayList) handler.primary).get(i);
                try {
                    if (siteInfo != null) {
                        Intent intent = new Intent(profilesFragment.activity, SetupActivity.class);
                        intent.putExtra("PROFILE", siteInfo);
                        profilesFragment.resultLauncher.launch(intent);
                    } else {
                        profilesFragment.activity.dialogs.show("", false);
                        profilesFragment.activity.dialogs.showMessage("This profile is not valid.");
                    }
                } catch (Exception e) {
                    profilesFragment.activity.dialogs.show("", false);
                    profilesFragment.activity.dialogs.showMessage(e.getMessage());
                }
                return;
            }
            // Every kind other than 0, 1 and 2 opens the task dialog.
            default: {
                MultiRoleHandler2 handler = (MultiRoleHandler2) cardAdapter.tag;
                ProfilesFragment profilesFragment = (ProfilesFragment) handler.secondary;
                SiteInfo siteInfo = (SiteInfo) ((ArrayList) handler.primary).get(i);
                try {
                    if (siteInfo != null) {
                        AppDialog n = new AppDialog(profilesFragment.activity, 17);
                        n.setContentView(R.layout.dlg_profile_tasks);
                        TextView textView = (TextView) n.findViewById(R.id.title);
                        View closeButton = (ImageButton) n.findViewById(R.id.btnClose);
                        Button setupButton = (Button) n.findViewById(R.id.btn1);
                        View secondButton = (Button) n.findViewById(R.id.btn2);
                        Button flushButton = (Button) n.findViewById(R.id.btn3);
                        View fourthButton = (Button) n.findViewById(R.id.btn4);
                        // btn3 is hidden here and made visible again below, so only btn1 and btn3
                        // end up shown, labelled Trigger Setup and Cache Flush.
                        flushButton.setVisibility(View.GONE);
                        textView.setText(siteInfo.countryCode);
                        closeButton.setOnClickListener(new DialogDismissListener2(n, (byte) 9));
                        setupButton.setVisibility(View.VISIBLE);
                        secondButton.setVisibility(View.GONE);
                        flushButton.setVisibility(View.VISIBLE);
                        fourthButton.setVisibility(View.GONE);
                        setupButton.setText("Trigger Setup");
                        flushButton.setText("Cache Flush");
                        setupButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.server, 0, 0);
                        flushButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.broom, 0, 0);
                        // Both task buttons share the handler, the dialog and the site; kind 0 is
                        // wired to the setup button and kind 1 to the flush button.
                        setupButton.setOnClickListener(new TaskActionListener(handler, n, siteInfo, (byte) 0));
                        flushButton.setOnClickListener(new TaskActionListener(handler, n, siteInfo, (byte) 1));
                        // Shown only after every view in it has been configured.
                        n.show();
                    } else {
                        profilesFragment.activity.dialogs.show("", false);
                        profilesFragment.activity.dialogs.showMessage("This profile is not valid.");
                    }
                } catch (Exception e) {
                    profilesFragment.activity.dialogs.show("", false);
                    profilesFragment.activity.dialogs.showMessage(e.getMessage());
                }
                return;
            }
        }
    }
}
