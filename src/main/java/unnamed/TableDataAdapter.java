package unnamed;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * The data cells of a SortableTableView: rows[row][column] as HTML (the callers bold totals with
 * &lt;b&gt;); a long click on a cell is consumed (ConstantLongClickListener).
 */
public class TableDataAdapter {
    public final Context context;
    public final String[][] rows;

    public TableDataAdapter(Context context, String[][] rows) {
        this.context = context;
        this.rows = rows;
    }

    public int getRowCount() {
        return rows == null ? 0 : rows.length;
    }

    public View getCellView(int row, int column, ViewGroup parent) {
        TextView cell = new TextView(context);
        String value = column < rows[row].length ? rows[row][column] : null;
        cell.setText(Html.fromHtml(value == null ? "" : value, Html.FROM_HTML_MODE_LEGACY));
        cell.setPadding(16, 8, 16, 8);
        cell.setOnLongClickListener(new ConstantLongClickListener(this, row, column));
        return cell;
    }
}
