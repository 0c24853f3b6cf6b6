/*
 * Holds one news card's views, looked up by id once, and forces the card to a fixed width of 300
 * dp.
 */
package unnamed;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrinix.genservicedesk.R;

public final class NewsViewHolder extends RecyclerView.ViewHolder {
    public final ImageView actionButton;
    public final TextView authorView;
    public final TextView titleView;
    public final TextView dateView;
    public final TextView categoryView;
    public final ImageView imageView;
    public final TextView descriptionView;

    public NewsViewHolder(View view) {
        super(view);
        // The width is converted from 300 dp to pixels by AppUtils.dpToPx, so every card gets the
        // same width whatever it contains.
        int width = AppUtils.dpToPx(view.getContext(), 300);
        // The params are changed in place and set back, so the view must already carry layout
        // params.
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = width;
        view.setLayoutParams(layoutParams);
        ImageView image = (ImageView)view.findViewById(R.id.btnAct);
        this.actionButton = image;
        TextView textView = (TextView)view.findViewById(R.id.newsTitle);
        this.titleView = textView;
        textView = view.findViewById(R.id.newsAuthor);
        this.authorView = textView;
        // The view with id newsDTO is the one kept as dateView.
        textView = view.findViewById(R.id.newsDTO);
        this.dateView = textView;
        textView = view.findViewById(R.id.newsCategory);
        this.categoryView = textView;
        image = (ImageView)view.findViewById(R.id.newsImage);
        this.imageView = image;
        textView = view.findViewById(R.id.newsDescription);
        this.descriptionView = textView;
    }

}
