/*
 * Caches the seven child views of a device card row once, in the constructor, so binding a row
 * does not repeat findViewById. The fields are public and not final; an id missing from the
 * inflated layout leaves its field null.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solrinix.genservicedesk.R;

/** A row of R.layout.profile_card_device: device icon, title, body, footer and three action buttons. */
public final class DeviceCardViewHolder extends RecyclerView.ViewHolder
{
    public ImageView iconView;
    public TextView titleView;
    public TextView bodyView;
    public TextView footerView;
    public Button primaryButton;
    public Button secondaryButton;
    public Button tertiaryButton;

    public DeviceCardViewHolder(View view)
    {
        super(view);
        iconView = view.findViewById(R.id.imgIcon);
        titleView = view.findViewById(R.id.txtTitle);
        bodyView = view.findViewById(R.id.txtBody);
        footerView = view.findViewById(R.id.txtFooter);
        // DeviceCardClickListener gives these three buttons kinds 0, 1 and 2: edit, delete and
        // test.
        primaryButton = view.findViewById(R.id.btnPrimary);
        secondaryButton = view.findViewById(R.id.btnSecondary);
        tertiaryButton = view.findViewById(R.id.btnTertiary);
    }
}
