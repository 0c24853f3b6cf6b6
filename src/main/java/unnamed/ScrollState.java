/*
 * Plain holder for a RecyclerView's scroll position, offset, item count and a dirty flag.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

public final class ScrollState {
    public RecyclerView recyclerView;
    public int position;
    public int offset;
    public int count;
    public boolean dirty;
}
