/*
 * Holds a row's title, body and sub-text views, found by id. It also forces the row to a fixed
 * width of 150 dp, converted to pixels by AppUtils.dpToPx.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solrinix.genservicedesk.R;

public final class LineTextViewHolder extends RecyclerView.ViewHolder {

    public final TextView titleView;
    public final TextView bodyView;
    public final TextView subTextView;

    public LineTextViewHolder(View itemView) {
        super(itemView);
        Context context = itemView.getContext();
        int maxWidth = AppUtils.dpToPx(context, 150);
        // itemView must already carry layout params, or this call chain throws. The width is
        // changed on that object and then set back, so the view applies the new size.
        ViewGroup.LayoutParams params = itemView.getLayoutParams();
        params.width = maxWidth;
        itemView.setLayoutParams(params);
        // Each lookup is null if the inflated layout lacks that id.
        this.titleView = (TextView) itemView.findViewById(R.id.txtTitle);
        this.bodyView = (TextView) itemView.findViewById(R.id.txtBody);
        this.subTextView = (TextView) itemView.findViewById(R.id.txtSubText);
    }
}
