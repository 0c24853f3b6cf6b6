/*
 * Shows a list of warehouses in RecyclerView rows built from the platform's two-line list item.
 * onCreateViewHolder inflates a row and RowHolder looks up its two text views once.
 * onBindViewHolder then casts the item at each position to Warehouse and writes its code and name
 * into those views.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * WarehouseFragment's list: one row per warehouse, its code over its name. tag holds the list's
 * filter that the screen sets after building it.
 */
public final class SummaryAdapter extends RecyclerView.Adapter<SummaryAdapter.RowHolder> {
    /**
     * Every element must be a Warehouse or binding throws ClassCastException; the adapter shows
     * later changes only after it is notified of them.
     */
    public final List items;
    public Object tag;

    public SummaryAdapter(List items) {
        this.items = items;
    }

    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself, while passing parent
        // still gives the row its layout params.
        View row = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_2, parent, false);
        return new RowHolder(row);
    }

    @Override
    public void onBindViewHolder(RowHolder holder, int position) {
        Warehouse warehouse = (Warehouse) items.get(position);
        holder.codeView.setText(warehouse.code);
        holder.nameView.setText(warehouse.name);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Holds the two text views so each bind skips the findViewById lookups.
     */
    public static final class RowHolder extends RecyclerView.ViewHolder {
        public final TextView codeView;
        public final TextView nameView;

        public RowHolder(View row) {
            super(row);
            codeView = row.findViewById(android.R.id.text1);
            nameView = row.findViewById(android.R.id.text2);
        }
    }
}
