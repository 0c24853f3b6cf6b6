/*
 * Holds the views of one row in a player control list: a main text, a sub text and an icon, each
 * found by id in the row view. It also sets a click listener on the row that refers back to this
 * holder.
 */
package unnamed;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrinix.genservicedesk.R;

public final class ExoItemViewHolder extends RecyclerView.ViewHolder {
    public final TextView mainText;
    public final ImageView iconView;
    public final TextView subText;
    public final PlayerControlView playerControlView;

    public ExoItemViewHolder(PlayerControlView playerControlView, View view) {
        super(view);
        this.playerControlView = playerControlView;
        this.mainText = (TextView) view.findViewById(R.id.exo_main_text);
        this.subText = (TextView) view.findViewById(R.id.exo_sub_text);
        this.iconView = (ImageView) view.findViewById(R.id.exo_icon);
        view.setOnClickListener(new ViewClickDispatcher(this, (byte) 16));
    }
}
