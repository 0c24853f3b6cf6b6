/*
 * Wraps another BaseAdapter2, forwarding listener, count, context and inflater to it, and builds
 * each header by inflating a sortable frame around the delegate's view. Each header records its
 * sort icon and order in the shared SortState, whose sortListener is handed to every header's
 * click listener.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.solrinix.genservicedesk.R;

/**
 * Adapter that wraps another header adapter and adds a sort indicator and
 * click handling to each header view.
 */
public final class SortableHeaderAdapter extends BaseAdapter2 {
    public final SortState sortState;
    public final BaseAdapter2 delegate;

    public SortableHeaderAdapter(SortState sortState,
                                 BaseAdapter2 delegate) {
        super(delegate.getContext());
        this.sortState = sortState;
        this.delegate = delegate;
    }

    @Override
    public ResultListener2 getListener() {
        return delegate.getListener();
    }

    @Override
    public void setListener(ResultListener2 listener) {
        delegate.setListener(listener);
    }

    @Override
    public int getCount() {
        return delegate.getCount();
    }

    @Override
    public Context getContext() {
        return delegate.getContext();
    }

    @Override
    public LayoutInflater getLayoutInflater() {
        return delegate.getLayoutInflater();
    }

    @Override
    public View getHeaderView(int position, LinearLayout parent) {

        LayoutInflater inflater = delegate.getLayoutInflater();
        LinearLayout root = (LinearLayout) inflater.inflate(R.layout.sortable_header, parent, false);

        root.setOnClickListener(new ClickListener(position, sortState.sortListener));

        // The delegate builds its view with root as parent, and the result is placed inside the
        // container frame.
        View delegatedView = delegate.getHeaderView(position, root);
        ((FrameLayout) root.findViewById(R.id.container)).addView(delegatedView);

        ImageView sortView = (ImageView) root.findViewById(R.id.sort_view);

        sortState.sortViews.put(position, sortView);

        SortOrder order = (SortOrder) sortState.sortOrders.get(position);
        // A position seen for the first time gets NOT_SORTABLE, stored so later rebuilds reuse it
        // instead of defaulting again.
        if (order == null) {
            order = SortOrder.NOT_SORTABLE;
            sortState.sortOrders.put(position, order);
        }
        // The icon reflects the stored order as soon as the header is built.
        sortState.updateSortView(order, sortView);
        return root;
    }
}
