package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solrinix.genservicedesk.R;

/** A row of R.layout.item_card (CardAdapter, CardListAdapter, CardListAdapter2, ItemCardAdapter). The adapters name the same views differently: bodyView and detailsView are the body text, and firstButton..fifthButton are the five action buttons under ItemCardAdapter's names. */
public final class CardViewHolder extends RecyclerView.ViewHolder
{
    public View containerView;
    public TextView titleView;
    public TextView bodyView;
    public TextView detailsView;
    public Button editButton;
    public Button printButton;
    public Button primaryButton;
    public Button secondaryButton;
    public Button tertiaryButton;
    public Button firstButton;
    public Button secondButton;
    public Button thirdButton;
    public Button fourthButton;
    public Button fifthButton;

    public CardViewHolder(View view)
    {
        super(view);
        containerView = view;
        titleView = view.findViewById(R.id.txtTitle);
        bodyView = view.findViewById(R.id.txtBody);
        detailsView = bodyView;
        editButton = view.findViewById(R.id.btnEdit);
        printButton = view.findViewById(R.id.btnPrint);
        primaryButton = view.findViewById(R.id.btnPrimary);
        secondaryButton = view.findViewById(R.id.btnSecondary);
        tertiaryButton = view.findViewById(R.id.btnTertiary);
        firstButton = editButton;
        secondButton = primaryButton;
        thirdButton = printButton;
        fourthButton = secondaryButton;
        fifthButton = tertiaryButton;
    }
}
