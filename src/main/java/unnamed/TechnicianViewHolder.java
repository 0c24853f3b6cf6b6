package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solrinix.genservicedesk.R;

/** A row of R.layout.select_card for a technician: title and contact details. */
public final class TechnicianViewHolder extends RecyclerView.ViewHolder
{
    public TextView titleView;
    public TextView detailView;

    public TechnicianViewHolder(View view)
    {
        super(view);
        titleView = view.findViewById(R.id.txtTitle);
        detailView = view.findViewById(R.id.txtBody);
    }
}
