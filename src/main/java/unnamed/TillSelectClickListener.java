/*
 * The click reads the view's Integer tag, takes the SelectTillActivity from the owner's target,
 * and calls loadTills with that number.
 */
package unnamed;

import android.view.View;

import za.co.melsania.genesissystems.views.selects.SelectTillActivity;

/**
 * The page buttons of SelectTillActivity's pager (ResultHandler2 kind 9; kinds 0 first page, 1 the
 * previous page, 2 the next page, 3 the last page): every kind does the same thing, the view's tag
 * is the page the picker loads.
 */
public final class TillSelectClickListener implements View.OnClickListener {
    /**
     * Selects a switch branch, but each branch, default included, runs the same steps, so every
     * byte value behaves alike.
     */
    public final byte kind;
    public final ResultHandler2 owner;

    public TillSelectClickListener(ResultHandler2 owner, byte kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        byte kind = this.kind;
        final ResultHandler2 owner = this.owner;
        switch (kind) {
            case TILL_BRANCH_CLICK: {
                // Unboxing into int means a null tag throws NullPointerException, and a tag of
                // another type throws ClassCastException.
                int intValue = (Integer) view.getTag();
                // The owner's target must be a SelectTillActivity or this cast throws.
                SelectTillActivity activity = (SelectTillActivity) owner.target;
                int _unused = SelectTillActivity.DEFAULT_CODE;
                activity.loadTills(intValue);
                return;
            }
            case TILL_FLOAT_CLICK: {
                int intValue = (Integer) view.getTag();
                SelectTillActivity activity = (SelectTillActivity) owner.target;
                int _unused = SelectTillActivity.DEFAULT_CODE;
                activity.loadTills(intValue);
                return;
            }
            case TILL_NUMBER_CLICK: {
                int intValue = (Integer) view.getTag();
                SelectTillActivity activity = (SelectTillActivity) owner.target;
                int _unused = SelectTillActivity.DEFAULT_CODE;
                activity.loadTills(intValue);
                return;
            }
            default: {
                int intValue = (Integer) view.getTag();
                SelectTillActivity activity = (SelectTillActivity) owner.target;
                int _unused = SelectTillActivity.DEFAULT_CODE;
                activity.loadTills(intValue);
            }
        }
    }

    /**
     * Only three kinds are named; kind 3 and above reach default, which does the same work.
     */
    private static final byte TILL_BRANCH_CLICK = 0;
    private static final byte TILL_FLOAT_CLICK = 1;
    private static final byte TILL_NUMBER_CLICK = 2;
}
