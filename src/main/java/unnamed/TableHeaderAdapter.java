/*
 * Builds one bold, padded TextView for each header column when asked. A column past the end of
 * headers gets an empty title rather than an index error.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * The header cells of a SortableTableView: one bold title per column, on headerColor when set.
 */
public class TableHeaderAdapter {
    public final Context context;
    public final String[] headers;
    /**
     * Zero counts as unset, so no background is applied; as a result a fully transparent colour
     * (0) can never be chosen.
     */
    public int headerColor;

    public TableHeaderAdapter(Context context, String[] headers) {
        this.context = context;
        this.headers = headers;
    }

    public View getHeaderView(int column, ViewGroup parent) {
        TextView cell = new TextView(context);
        cell.setText(column < headers.length ? headers[column] : "");
        cell.setTypeface(Typeface.DEFAULT_BOLD);
        cell.setPadding(16, 12, 16, 12);
        if (headerColor != 0) {
            cell.setBackgroundColor(headerColor);
        }
        return cell;
    }
}
