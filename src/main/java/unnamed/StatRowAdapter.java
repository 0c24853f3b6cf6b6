/*
 * Shows each string-array row as a two-line Android list item: the trimmed second cell above a
 * line of bold, labelled amounts. Each amount cell is parsed and re-formatted by AppUtils. The
 * row's length alone picks the layout, and RowHolder caches the two text views so binding only
 * sets text.
 */
package unnamed;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * The reports dashboard's figure lists (ReportsActivity's solvency and sales stats cards): one row
 * per DocStats row, its description over its amounts. Rows are [LINE, DESCRIPTION, AMOUNT]
 * (getStockValues) or [LINE, DESCRIPTION, TODAY, MTD, LYMTD] (getDailyStats).
 */
public final class StatRowAdapter extends RecyclerView.Adapter<StatRowAdapter.RowHolder> {
    private static final String[] COLUMNS = {"Today", "MTD", "LYMTD"};
    /**
     * The list is held by reference, not copied, so changes to the caller's list show once the
     * adapter is notified.
     */
    public final List<String[]> items;

    public StatRowAdapter(List<String[]> items) {
        this.items = items;
    }

    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View row = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_2, parent, false);
        return new RowHolder(row);
    }

    @Override
    public void onBindViewHolder(RowHolder holder, int position) {
        String[] row = items.get(position);
        holder.titleView.setText(row[1].trim());
        StringBuilder amounts = new StringBuilder();
        // Exactly three cells give one "Amount" label. Any other length labels cells 2 to 4 by
        // position, so a two-cell row shows an empty amount line and cells past the fifth are
        // dropped.
        if (row.length == 3) {
            amounts.append("Amount: <b>").append(AppUtils.formatAmount(AppUtils.parseAmount(row[2]))).append("</b>");
        } else {
            for (int i = 2; i < row.length && i - 2 < COLUMNS.length; i++) {
                // The pair of non-breaking spaces separates amounts and comes only before the
                // second and later ones.
                amounts.append(i > 2 ? "&nbsp;&nbsp;" : "").append(COLUMNS[i - 2]).append(": <b>")
                        .append(AppUtils.formatAmount(AppUtils.parseAmount(row[i]))).append("</b>");
            }
        }
        holder.amountView.setText(Html.fromHtml(amounts.toString(), Html.FROM_HTML_MODE_LEGACY));
    }

    @Override
    public int getItemCount() {
        // A null list counts as no rows.
        return items == null ? 0 : items.size();
    }

    public static final class RowHolder extends RecyclerView.ViewHolder {
        public final TextView titleView;
        public final TextView amountView;

        public RowHolder(View row) {
            super(row);
            titleView = row.findViewById(android.R.id.text1);
            amountView = row.findViewById(android.R.id.text2);
        }
    }
}
