/*
 * Long-click listener whose behaviour depends only on kind, since both constructors ignore their
 * adapter and position arguments. Kinds 0 and 1 throw a NullPointerException through "throw null",
 * and any other kind returns true, which consumes the long click.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class ConstantLongClickListener implements View.OnLongClickListener {
    public final byte kind;

    public ConstantLongClickListener(TableDataAdapter tableDataAdapter, int position, int column) {
        this.kind = 2;
    }

    public ConstantLongClickListener(RecyclerView.Adapter viewAdapter, int position, byte b) {
        this.kind = b;
    }

    @Override
    public final boolean onLongClick(View v) {
        switch (this.kind) {
            case 0:
                throw null;
            case 1:
                throw null;
            default:
                return true;
        }
    }
}
