package unnamed;

import android.view.View;

import java.util.Objects;

import za.co.melsania.genesissystems.views.MailJobsActivity;

/**
 * Click listener of a CardAdapter row button: mail triggers (type 13, MailJobsActivity, whose page
 * load, ActivityHolder 13, sets the tag); kinds 0 primary, 1 secondary (Reset); the row's tap
 * (ClickDispatcher2 17) comes here too. Reset puts the mail back in the queue: it is stored as
 * waiting again (status "0", no error text), so the mail worker sends it on its next run, and the
 * page reloads.
 */
public final class ResetClickListener implements View.OnClickListener {
    public final byte kind;
    public final CardAdapter adapter;
    public final int position;

    public ResetClickListener(CardAdapter adapter, int position, byte kind) {
        this.kind = kind;
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        if (this.kind != 1) {
            return;
        }
        MailJobsActivity activity = (MailJobsActivity) ((ActivityHolder) Objects.requireNonNull(this.adapter.tag)).activity;
        MailTrigger mail = (MailTrigger) this.adapter.items.get(this.position);
        mail.status = "0";
        mail.errorText = "";
        if (!activity.displayPolicy.saveMailTrigger(mail)) {
            activity.dialogs.showError("Couldn't reset the mail. Please try again.");
        }
        activity.loadPage(activity.currentPage);
    }
}
