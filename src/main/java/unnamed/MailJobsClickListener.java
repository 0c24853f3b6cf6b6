/*
 * Routes clicks on the mail jobs screen by a type tag fixed when the listener is built. Paging
 * tags load the page number stored in the clicked view's tag. Tag 3 finishes the screen with a
 * status, tag 4 opens a search input dialog, and tag 5 deletes stored mail triggers. All work is
 * delegated to the owning activity.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import android.view.View;

import za.co.melsania.genesissystems.views.MailJobsActivity;

public final class MailJobsClickListener implements View.OnClickListener {
    public final byte type;
    public final MailJobsActivity owner;

    public MailJobsClickListener(MailJobsActivity owner, byte type) {
        this.type = type;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0: {
                Object tag = view.getTag();
                // The view tag must hold an Integer page number; a missing tag or a tag of another
                // type fails at the cast or the unboxing.
                owner.loadPage((Integer) tag);
                return;
            }
            case 1: {
                Object tag = view.getTag();
                owner.loadPage((Integer) tag);
                return;
            }
            case 2: {
                Object tag = view.getTag();
                owner.loadPage((Integer) tag);
                return;
            }
            case 3: {
                owner.finishWithStatus();
                return;
            }
            case 4: {
                try {
                    // A failure while opening the dialog is shown to the user as an error message
                    // instead of being thrown.
                    AppUtils.showInputDialog(owner.hostActivity, owner.searchEdit, true, new MultiCallbackHandler(owner, (byte) 0));
                } catch (Exception e) {
                    owner.hostActivity.dialogs.showError(e.getMessage());
                }
                return;
            }
            case 5: {
                // Deletes every stored mail trigger and reloads the first page
                owner.actionMenu.close(true);
                SQLiteDatabase db = owner.displayPolicy.database;
                try {
                    if (db != null && db.isOpen()) {
                        db.isDbLockedByCurrentThread();
                    }
                    // Passing null for both the where clause and its arguments deletes every row.
                    // A null or failing database only produces a log entry, and page 1 is still
                    // reloaded.
                    db.delete("MailTrigger", null, null);
                } catch (Exception e) {
                    Log.e("SQLDB", e.getMessage());
                }
                owner.loadPage(1);
                return;
            }
            default: {
                Object tag = view.getTag();
                owner.loadPage((Integer) tag);
                return;
            }
        }
    }
}
