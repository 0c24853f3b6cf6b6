/*
 * Finds the title and body views of one select card row once, when the holder is made, so binding
 * a row needs no further lookups.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solrinix.genservicedesk.R;

/** A row of R.layout.select_card: title and body. */
public final class SelectCardViewHolder extends RecyclerView.ViewHolder
{
    public TextView titleView;
    public TextView bodyView;

    public SelectCardViewHolder(View view)
    {
        super(view);
        titleView = view.findViewById(R.id.txtTitle);
        bodyView = view.findViewById(R.id.txtBody);
    }
}
