package unnamed;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The views of an outgoing chat message (layout_holder_me); MessageAdapter looks them up after
 * creating the holder.
 */
public final class MeMessageHolder extends RecyclerView.ViewHolder {
    public TextView timeText, chatText, videoText, imageText;
    public ImageView imageView;
    public VideoView videoView;
    public View imagePanel, videoPanel;
    public ImageButton imageDownload, videoDownload;

    public MeMessageHolder(View itemView) {
        super(itemView);
    }
}
