package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solrinix.genservicedesk.R;

/** A row of R.layout.select_card_grid: title, body and footer. The debtor list names them nameView, infoView and limitView (creditText is the footer again, rewritten when the balance arrives). */
public final class CardViewHolder3 extends RecyclerView.ViewHolder
{
    public TextView titleView;
    public TextView bodyView;
    public TextView footerView;
    public TextView nameView;
    public TextView infoView;
    public TextView limitView;
    public TextView creditText;

    public CardViewHolder3(View view)
    {
        super(view);
        titleView = view.findViewById(R.id.txtTitle);
        bodyView = view.findViewById(R.id.txtBody);
        footerView = view.findViewById(R.id.txtFooter);
        nameView = titleView;
        infoView = bodyView;
        limitView = footerView;
        creditText = footerView;
    }
}
