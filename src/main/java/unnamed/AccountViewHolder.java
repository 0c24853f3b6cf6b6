/*
 * Holds the views of one account list row, looked up once by id when the holder is built. An
 * adapter can then set the row's texts and the delete, edit and copy button handlers without
 * searching the row's view tree again.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solrinix.genservicedesk.R;

public final class AccountViewHolder extends RecyclerView.ViewHolder
{
    public final  View     acc;
    public final TextView  description;
    public final TextView  name;
    public final TextView  accountId;
    public final   Button  deleteButton;
    public final   Button  editButton;
    public final   Button  copyButton;

    public AccountViewHolder(View view)
    {
        super(view);
        // Each lookup returns null when the row layout has no view with that id, and the field
        // then stays null for the holder's lifetime.
        acc         = view.findViewById(R.id.myView);
        description = view.findViewById(R.id.description);
        name        = view.findViewById(R.id.lblName);
        accountId   = view.findViewById(R.id.lblAcc);
        deleteButton= view.findViewById(R.id.btnDelete);
        editButton  = view.findViewById(R.id.btnEdit);
        copyButton  = view.findViewById(R.id.btnCopy);
    }
}
