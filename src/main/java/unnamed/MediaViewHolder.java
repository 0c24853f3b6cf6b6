/*
 * Holds one RecyclerView row's buttons, images, texts, video view and separator views for an
 * adapter to fill. The constructor only passes the row view to the superclass, so every field
 * stays null until assigned.
 */
package unnamed;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

public final class MediaViewHolder extends RecyclerView.ViewHolder
{
    public ImageButton editButton, deleteButton;
    public ImageView thumbnail, icon;
    public TextView statusText, timeText;
    public TextView titleText, subtitleText;
    public VideoView videoView;
    public View divider,overlay;

    public MediaViewHolder(View itemView)
    {
        super(itemView);
    }
}
