/*
 * Binds each JobTeam of the list into an inflated row. The title joins the tech code and the
 * bolded name, and the body lists email and cell only when they are present. Delete is shown only
 * when editable and carries the row's position.
 */
package unnamed;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solrinix.genservicedesk.R;

import java.util.List;

/**
 * A job's team on TicketTeamActivity (R.layout.jobteammember): each teammate's code and name,
 * and the Delete button while the job's status lets the team change (editable). Delete goes to
 * RowClickListener kind 16 with the row; delegate holds the page's rows for it.
 */
public final class TicketTeamAdapter extends RecyclerView.Adapter {
    public final HubDatabase database;
    public final boolean editable;
    public final List items;
    public TypedDelegate delegate;

    public TicketTeamAdapter(HubDatabase database, boolean editable, List items) {
        this.database = database;
        this.editable = editable;
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating without a parent drops the layout's own root parameters, so the next line sets
        // match-parent width (-1) and wrap-content height (-2).
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.jobteammember, null);
        view.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        View view = holder.itemView;
        TextView title = view.findViewById(R.id.txtTitle);
        TextView body = view.findViewById(R.id.txtBody);
        Button delete = view.findViewById(R.id.btnDelete);
        JobTeam member = (JobTeam) items.get(position);
        // The body starts empty and stays empty when a member has neither email nor phone; a phone
        // alone gives just the "Cell:" line.
        String line = "";
        if (!member.email.isEmpty()) {
            line += "Email: <b>" + member.email + "</b><br>";
        }
        if (!member.phone.isEmpty()) {
            line += "Cell: <b>" + member.phone + "</b><br>";
        }
        body.setText(Html.fromHtml(line, Html.FROM_HTML_MODE_LEGACY));
        title.setText(Html.fromHtml(member.techCode + " - <b>" + member.techName + "</b>", Html.FROM_HTML_MODE_LEGACY));
        delete.setVisibility(editable ? View.VISIBLE : View.GONE);
        // The listener is attached even while the button is hidden, and it keeps the position from
        // bind time.
        delete.setOnClickListener(new RowClickListener(this, position, (byte) 16));
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows instead of failing.
        return items != null ? items.size() : 0;
    }
}
