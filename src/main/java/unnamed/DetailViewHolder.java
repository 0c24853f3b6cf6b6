/*
 * Row holder whose constructor sets none of its view fields, so each stays null until other code
 * assigns it.
 */
package unnamed;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import android.widget.Button;
import android.widget.TextView;

public final class DetailViewHolder extends RecyclerView.ViewHolder {

    public View itemLayout;
    public TextView titleText;
    public TextView subtitleText;
    public TextView detailText;
    public Button primaryButton;
    public Button secondaryButton;
    public Button tertiaryButton;

    public DetailViewHolder(View view) {
        super(view);
    }
}
