/*
 * RecyclerView row holder that looks up the row's description, subtitle, container and two buttons
 * once, so binding does not repeat findViewById.
 */
package unnamed;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import android.widget.Button;
import android.widget.TextView;

import com.solrinix.genservicedesk.R;

public final class ItemViewHolder extends RecyclerView.ViewHolder {

    public final TextView subText;

    public final Button selectButton;

    public final Button deleteButton;

    public final TextView descText;

    public final View mainView;

    public ItemViewHolder(View view) {
        super(view);
        mainView = view.findViewById(R.id.viewMain);
        descText = (TextView) view.findViewById(R.id.txtDesc);
        subText = (TextView) view.findViewById(R.id.txtSub);
        selectButton = (Button) view.findViewById(R.id.btnSelect);
        // Both buttons start hidden, so binding code must show them where a row needs them; a
        // layout lacking either id fails here.
        selectButton.setVisibility(View.GONE);
        deleteButton = (Button) view.findViewById(R.id.btnDelete);
        deleteButton.setVisibility(View.GONE);
    }
}
