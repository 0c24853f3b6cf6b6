/*
 * Looks up the six child views of a hardware profile card once, in the constructor, so the adapter
 * can bind them directly on each row.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solrinix.genservicedesk.R;

/** A row of R.layout.profile_card_dub for a hardware profile: alias, label, details and the edit/delete row. */
public final class DeviceProfileViewHolder extends RecyclerView.ViewHolder
{
    public TextView titleView;
    public TextView subtitleView;
    public TextView detailsView;
    public View actionView;
    public Button editButton;
    public Button deleteButton;

    public DeviceProfileViewHolder(View view)
    {
        super(view);
        // The layout ids differ from the field names: lblName fills titleView, description fills
        // subtitleView and lblAcc fills detailsView.
        titleView = view.findViewById(R.id.lblName);
        subtitleView = view.findViewById(R.id.description);
        detailsView = view.findViewById(R.id.lblAcc);
        // actionView is the container of the edit and delete buttons, so it can be shown or hidden
        // as one unit.
        actionView = view.findViewById(R.id.vwAction);
        editButton = view.findViewById(R.id.btnEdit);
        deleteButton = view.findViewById(R.id.btnDelete);
    }
}
