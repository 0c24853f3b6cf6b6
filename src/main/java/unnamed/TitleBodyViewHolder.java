/*
 * RecyclerView view holder that looks up the title and body TextViews once, at construction; an id
 * missing from the item layout leaves its field null.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solrinix.genservicedesk.R;

public final class TitleBodyViewHolder extends RecyclerView.ViewHolder {
   public final TextView body;
   public final TextView title;

   public TitleBodyViewHolder(View itemView) {
      super(itemView);
      this.title = (TextView)itemView.findViewById(R.id.txtTitle);
      this.body = (TextView)itemView.findViewById(R.id.txtBody);
   }
}
