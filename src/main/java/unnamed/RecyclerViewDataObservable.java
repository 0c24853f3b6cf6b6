/*
 * Notifies registered ObserverEntry holders, each wrapping a RecyclerView, of adapter data
 * changes. Insert and remove events queue an update op in the view's pending-update list and OR
 * its type into the updateTypes bitmask: 1 for insertion, 2 for removal. triggerUpdate runs only
 * when that list has just grown from empty to one entry, so several events before it drains cause
 * one trigger. A full change queues nothing and marks the structure as changed.
 */
package unnamed;

import android.database.Observable;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public final class RecyclerViewDataObservable extends Observable<ObserverEntry> {

    /**
     * True once at least one observer is registered.
     */
    public final boolean isObserved() {
        return !mObservers.isEmpty();
    }

    public final void dispatchChanged() {
        // Each dispatch walks the observers from the last registered to the first.
        for (int i = mObservers.size() - 1; i >= 0; i--) {
            RecyclerView recyclerView = mObservers.get(i).recyclerView;
            recyclerView.j(null);
            recyclerView.o1.structureChanged = true;
            recyclerView.Z(true);
            // A layout is requested directly only when hasPendingUpdates reports no queued ops.
            if (!recyclerView.Q.hasPendingUpdates()) {
                recyclerView.requestLayout();
            }
        }
    }

    public final void dispatchRangeInserted(int positionStart, int itemCount2) {
        for (int i = mObservers.size() - 1; i >= 0; i--) {
            ObserverEntry recyclerView = mObservers.get(i);
            recyclerView.recyclerView.j(null);
            LayoutState layoutState = recyclerView.recyclerView.Q;
            ArrayList arrayList = (ArrayList) layoutState.pendingUpdates;
            // A range of zero or fewer items queues nothing; for example, itemCount2 = 0 leaves
            // both the list and the bitmask unchanged.
            if (itemCount2 >= 1) {
                Object updateOp = layoutState.obtainUpdateOp(null, 1, positionStart, itemCount2);
                arrayList.add(updateOp);
                layoutState.updateTypes |= 1;
                // Only the first op in an empty list triggers an update; later ops join the same
                // batch.
                if (arrayList.size() == 1) {
                    recyclerView.triggerUpdate();
                }
            }
        }
    }

    public final void dispatchItemInserted(int position) {
        for (int i = mObservers.size() - 1; i >= 0; i--) {
            ObserverEntry recyclerView = mObservers.get(i);
            recyclerView.recyclerView.j(null);
            LayoutState layoutState = recyclerView.recyclerView.Q;
            ArrayList arrayList = (ArrayList) layoutState.pendingUpdates;

            Object updateOp = layoutState.obtainUpdateOp(null, 1, position, 1);
            arrayList.add(updateOp);
            layoutState.updateTypes |= 1;
            if (arrayList.size() == 1) {
                recyclerView.triggerUpdate();
            }
        }
    }

    public final void dispatchItemRemoved(int position) {
        for (int i = mObservers.size() - 1; i >= 0; i--) {
            ObserverEntry recyclerView = mObservers.get(i);
            recyclerView.recyclerView.j(null);
            LayoutState layoutState = recyclerView.recyclerView.Q;
            ArrayList arrayList = (ArrayList) layoutState.pendingUpdates;

            // A removal is op type 2 with a count of 1.
            Object updateOp = layoutState.obtainUpdateOp(null, 2, position, 1);
            arrayList.add(updateOp);
            layoutState.updateTypes |= 2;
            if (arrayList.size() == 1) {
                recyclerView.triggerUpdate();
            }
        }
    }
}
