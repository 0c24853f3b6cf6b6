/*
 * Click listener for till history paging. Every action type does the same thing: it reads the
 * clicked view's tag as an Integer page number and loads that page on the TillHistoryActivity held
 * in ownerHolder.target. The actionType value therefore does not change behaviour.
 */
package unnamed;

import android.view.View;

import za.co.melsania.genesissystems.views.TillHistoryActivity;

public final class TillHistoryClickListener implements View.OnClickListener
{
    public final byte actionType;
    public final ResultHandler2 ownerHolder;

    @Override
    public void onClick( View view )
    {
        switch( actionType )
        {
            case 0:
                // The tag must be an Integer or null, because any other type fails the cast with a
                // ClassCastException.
                Integer pg = (Integer) view.getTag();
                // The holder's target must be a TillHistoryActivity, or this cast fails.
                TillHistoryActivity owner = (TillHistoryActivity) ownerHolder.target;
                owner.loadPage( pg );
                return;
            case 1:
                Integer pg1 = (Integer) view.getTag();
                TillHistoryActivity owner1 = (TillHistoryActivity) ownerHolder.target;
                owner1.loadPage( pg1 );
                return;
            case 2:
                Integer pg2 = (Integer) view.getTag();
                TillHistoryActivity owner2 = (TillHistoryActivity) ownerHolder.target;
                owner2.loadPage( pg2 );
                return;
            default:
                // The default case behaves the same way for any other action type.
                Integer pg3 = (Integer) view.getTag();
                TillHistoryActivity owner3 = (TillHistoryActivity) ownerHolder.target;
                owner3.loadPage( pg3 );
        }
    }

    public TillHistoryClickListener( ResultHandler2 ownerHolder, byte actionType )
    {
        this.actionType = actionType;
        this.ownerHolder = ownerHolder;
    }
}
