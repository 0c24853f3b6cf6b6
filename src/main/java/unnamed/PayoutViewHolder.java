package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;


/** A row of R.layout.inv_item_card for a payout. The constructor binds no views: CardAdapter assigns each field after inflating. */
public final class PayoutViewHolder extends RecyclerView.ViewHolder
{
    public TextView titleView;
    public TextView subtitleView;
    public TextView bodyView;
    public Button printButton;
    public Button editButton;
    public Button deleteButton;
    public View actionView;

    public PayoutViewHolder(View view)
    {
        super(view);
    }
}
