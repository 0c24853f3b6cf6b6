/*
 * Every setter stores its value and calls render, which throws away all rows and rebuilds the
 * table from the current column count and adapters. Because of this, the setters can be called in
 * any order, and the table always reflects the latest values. An adapter that has not been set yet
 * is simply skipped. A columnCount of 0 gives rows with no cells.
 */
package za.co.melsania.genesissystems.widgets.componets.tableview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TableLayout;
import android.widget.TableRow;

import unnamed.TableDataAdapter;
import unnamed.TableHeaderAdapter;

/**
 * The report tables (ReportsActivity's hour and week-day totals, ReportViewerActivity's report
 * rows): a header row from the header adapter over one row per record from the data adapter,
 * columnCount cells each.
 */
public class SortableTableView extends TableLayout {
    public int columnCount;
    public TableHeaderAdapter headerAdapter;
    public TableDataAdapter dataAdapter;

    public SortableTableView(Context context) {
        super(context);
    }

    public SortableTableView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setColumnCount(int columnCount) {
        this.columnCount = columnCount;
        render();
    }

    public void setHeaderAdapter(TableHeaderAdapter headerAdapter) {
        this.headerAdapter = headerAdapter;
        render();
    }

    public void setDataAdapter(TableDataAdapter dataAdapter) {
        this.dataAdapter = dataAdapter;
        render();
    }

    private void render() {
        // Clearing first stops repeated setter calls from stacking duplicate rows. For example,
        // columnCount 3 with two data rows always ends as one header row plus two data rows, nine
        // cells in all.
        removeAllViews();
        setStretchAllColumns(true);
        if (headerAdapter != null) {
            TableRow header = new TableRow(getContext());
            for (int column = 0; column < columnCount; column++) {
                header.addView(headerAdapter.getHeaderView(column, header));
            }
            addView(header);
        }
        if (dataAdapter != null) {
            // getRowCount is asked again on every pass, so it should not change while the rows are
            // being built.
            for (int row = 0; row < dataAdapter.getRowCount(); row++) {
                TableRow line = new TableRow(getContext());
                for (int column = 0; column < columnCount; column++) {
                    line.addView(dataAdapter.getCellView(row, column, line));
                }
                addView(line);
            }
        }
    }
}
