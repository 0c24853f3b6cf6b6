/*
 * An ArrayAdapter that builds each row as a new LinearLayout of cells made by the subclass's
 * createCell. tableModel must be a ResultHandler: its page gives the number of columns and its
 * weights map splits the parent's width among them. Errors while building a row are logged, and
 * the row built so far is still returned.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

public abstract class TableAdapter extends ArrayAdapter {

    public ResultListener2 tableModel;
    public final ArrayList rows;
    public CellBackground cellBackground;

    public TableAdapter(Context context, ResultListener2 tableModel, ArrayList rows) {
        // Resource id -1 because rows are built in getView and not inflated.
        super(context, -1, rows);
        this.tableModel = tableModel;
        this.rows = rows;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // A new row is built on every call; convertView is never reused.
        LinearLayout listRowHolder = new LinearLayout(super.getContext());
        try {
            listRowHolder.setLayoutParams(new AbsListView.LayoutParams(-1, -2));
            listRowHolder.setGravity(16);

            try {
                // Only checks that the position exists; a missing row is logged and its cells are
                // still built.
                getItem(position);
            } catch (IndexOutOfBoundsException e) {
                Log.w("ex5", "No row date available for row with index " + position + ". Caught Exception: " + e.getMessage());
            }

            try {
                // A null or failing cellBackground leaves the row with its default background.
                listRowHolder.setBackground(cellBackground.createBackground());
            } catch (Exception e) {
                e.fillInStackTrace();
            }
            int width = parent.getWidth();

            for (int column = 0; column < ((ResultHandler) tableModel).page; column++) {
                View cell = createCell(position, column);
                ResultHandler model = (ResultHandler) tableModel;
                HashMap weights = (HashMap) model.weights;
                // Columns without an explicit weight count as 1
                Integer weight = 1;
                int totalWeight = 0;
                // The total weight is recomputed for every column, and a column with no weight
                // counts as 1.
                for (int k = 0; k < model.page; k++) {
                    Integer columnWeight = (Integer) weights.get(k);
                    if (columnWeight == null) {
                        columnWeight = weight;
                    }
                    totalWeight += columnWeight.intValue();
                }
                // Example: width 300, page 3 and weights {0: 2} give a total of 4 and a unit of
                // 75, so column 0 is 150 wide and the others 75. Integer division drops any
                // remainder, and a total of 0 throws, which the outer catch logs.
                int unitWidth = width / totalWeight;
                Integer columnWeight = (Integer) weights.get(column);
                if (columnWeight != null) {
                    weight = columnWeight;
                }
                int cellWidth = weight.intValue() * unitWidth;
                cell.setLayoutParams(new LinearLayout.LayoutParams(cellWidth, -2));
                listRowHolder.addView(cell);
            }
        } catch (Throwable t) {
            // Any failure stops building this row, and the partly filled layout is still returned.
            Log.e("TABLE", t.getMessage());
        }

        return listRowHolder;
    }

    public final Resources getResources2() {
        return super.getContext().getResources();
    }

    public abstract TextView createCell(int row, int column);
}
