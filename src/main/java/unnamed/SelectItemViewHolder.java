package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solrinix.genservicedesk.R;

/**
 * A selectable card (select_item_button): title, two text lines and an Info button. The stock
 * picker (SelectItemAdapter) reads them as title/detailsText/costText/root, the job cards of
 * MessageAdapter as titleText/detailText/summaryText, TaskRunnable2's price line as infoText; each
 * of these names one of the four views.
 */
public final class SelectItemViewHolder extends RecyclerView.ViewHolder {
    public final View root;
    public final TextView title;
    public final TextView detailsText;
    public final TextView costText;
    public final Button infoButton;
    public final TextView titleText;
    public final TextView detailText;
    public final TextView summaryText;
    public final TextView infoText;

    public SelectItemViewHolder(View itemView) {
        super(itemView);
        root = itemView;
        title = titleText = itemView.findViewById(R.id.txtTitle);
        detailsText = detailText = itemView.findViewById(R.id.txtBody);
        costText = summaryText = infoText = itemView.findViewById(R.id.txtCost);
        infoButton = itemView.findViewById(R.id.btnSelect);
    }
}
