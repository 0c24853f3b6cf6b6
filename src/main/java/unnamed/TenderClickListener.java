package unnamed;

import android.view.View;

import java.util.Objects;

import za.co.melsania.genesissystems.views.ui.TenderTypesFragment;
import za.co.melsania.genesissystems.views.ui.UserShiftsFragment;

/**
 * Click listener of a CardAdapter row button: tender types (type 27, kind 1) and user shifts (default type, kind 2); kinds 1 tender row, 2 shift row. Like the adapter's other
 * row listeners (ClickHandler4, DelegatingClickListener, ViewClickListener), a tap hands the row
 * to the card listener the screen set as the adapter's tag, which must be set: a null tag throws.
 * A tender row (kind 1) opens the tender types page's edit dialog for that tender; a shift row
 * (kind 2) opens the user shifts page's shift dialog for that shift, as its Edit button does.
 */
public final class TenderClickListener implements View.OnClickListener {
    public final byte kind;
    public final CardAdapter adapter;
    public final int position;

    public TenderClickListener(CardAdapter adapter, int position, byte kind) {
        this.kind = kind;
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        Objects.requireNonNull(this.adapter.tag);
        // A tender row opens its edit dialog (the tag is ResultHandler2's TypedDelegate of kind 18).
        if (kind == 1) {
            ResultHandler2 loader = (ResultHandler2) ((TypedDelegate) this.adapter.tag).secondary;
            ((TenderTypesFragment) loader.target).showEditDialog((TenderRecord) this.adapter.items.get(this.position));
        } else if (kind == 2) {
            // A shift row's tag is ResultHandler2's FeedbackHandler (kind 16), as ShiftClickListener reads it.
            UserShiftsFragment fragment = (UserShiftsFragment) ((ResultHandler2) ((FeedbackHandler) this.adapter.tag).target).target;
            fragment.showEditDialog((ShiftRecord) this.adapter.items.get(this.position));
        }
    }
}
