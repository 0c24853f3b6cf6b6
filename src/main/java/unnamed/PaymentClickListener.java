package unnamed;

import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;

import za.co.melsania.genesissystems.views.TillPickUpsActivity;

/**
 * A pick-up row button of CardListAdapter (TillPickUpsActivity, shown while the till is open):
 * kind 0 Print (the slip again), 2 Delete; the secondary button (1) stays hidden. The row's
 * actions are the list's tag (AesEngine); the screen is the row's context.
 */
public final class PaymentClickListener implements View.OnClickListener {
    public final CardListAdapter adapter;
    public final int position;
    public final byte kind;

    public PaymentClickListener(CardListAdapter adapter, int position, byte kind) {
        this.adapter = adapter;
        this.position = position;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        Context context = view.getContext();
        while (!(context instanceof TillPickUpsActivity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        TillPickUpsActivity activity = (TillPickUpsActivity) context;
        TillPickup pickup = (TillPickup) adapter.items.get(position);
        AesEngine actions = (AesEngine) adapter.tag;
        if (kind == 0) {
            actions.printPickup(activity, pickup);
        } else if (kind == 2) {
            actions.deletePickup(activity, pickup);
        }
    }
}
