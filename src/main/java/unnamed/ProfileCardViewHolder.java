/*
 * Keeps references to the views of one profile card row, looked up once when the holder is made,
 * so an adapter can fill each row without searching its layout again.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solrinix.genservicedesk.R;

/** A row of R.layout.profile_card: title, body, footer and two action buttons in the action row. */
public final class ProfileCardViewHolder extends RecyclerView.ViewHolder
{
    public TextView titleView;
    public TextView bodyView;
    public TextView footerView;
    public Button primaryButton;
    public Button secondaryButton;
    public View actionView;

    public ProfileCardViewHolder(View view)
    {
        super(view);
        // findViewById gives null when the inflated layout has no view with that id, and the field
        // then stays null.
        titleView = view.findViewById(R.id.txtTitle);
        bodyView = view.findViewById(R.id.txtBody);
        footerView = view.findViewById(R.id.txtFooter);
        primaryButton = view.findViewById(R.id.btnPrimary);
        secondaryButton = view.findViewById(R.id.btnSecondary);
        actionView = view.findViewById(R.id.vwAction);
    }
}
