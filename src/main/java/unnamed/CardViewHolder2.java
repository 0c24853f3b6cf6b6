/*
 * A RecyclerView holder exposing public references to a card's container, three text views and
 * three buttons. The constructor only hands the view to the superclass, so every field stays null
 * until code assigns it.
 */
package unnamed;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import android.widget.Button;
import android.widget.TextView;

public final class CardViewHolder2
        extends RecyclerView.ViewHolder
{
    public View       containerView;
    public TextView   titleView;
    public TextView   subtitleView;
    public TextView   detailsView;
    public Button     primaryButton;
    public Button     secondaryButton;
    public Button     tertiaryButton;


    public CardViewHolder2(View view)
    {
        super(view);
    }
}
