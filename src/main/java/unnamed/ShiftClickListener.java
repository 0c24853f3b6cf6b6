package unnamed;

import android.view.View;

import java.util.Objects;

import za.co.melsania.genesissystems.views.ui.UserShiftsFragment;

/**
 * Click listener of a CardAdapter row button: user shifts (default type, UserShiftsFragment, whose
 * page load, ResultHandler2 25, sets the tag); kinds 0 secondary (Delete), 1 primary (Edit). Edit
 * opens the page's shift dialog on the row's shift; Delete removes the shift (as a save removes the
 * shift it replaces, UserSaveTask 12) and the page reloads.
 */
public final class ShiftClickListener implements View.OnClickListener {
    public final byte kind;
    public final CardAdapter adapter;
    public final int position;

    public ShiftClickListener(CardAdapter adapter, int position, byte kind) {
        this.kind = kind;
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        FeedbackHandler tracker = (FeedbackHandler) Objects.requireNonNull(this.adapter.tag);
        UserShiftsFragment fragment = (UserShiftsFragment) ((ResultHandler2) tracker.target).target;
        ShiftRecord shift = (ShiftRecord) this.adapter.items.get(this.position);
        if (this.kind == 1) {
            fragment.showEditDialog(shift);
            return;
        }
        fragment.database.deleteUserShift(shift.id);
        fragment.loadPage(fragment.requestedPage);
    }
}
