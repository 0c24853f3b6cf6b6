/*
 * Contract for a component that attaches to a context and menu presenter, manages a set of items,
 * saves and restores its state as a Parcelable, and exposes an id.
 */
package unnamed;

import android.content.Context;
import android.os.Parcelable;

public interface ViewStateHolder {
    void attach(Context ctx, MenuPresenter callback);

    boolean contains(Controller id);

    void restoreState(Parcelable data);

    Parcelable saveState();

    void setListener(SelectionCallback2 selectionListener);

    int getId();

    boolean accepts(MenuSession cssDeclaration);

    void setExpanded(MenuPresenter listener, boolean expand);

    boolean removeItem(Controller item);

    void clearItems();

    boolean isEmpty();
}
