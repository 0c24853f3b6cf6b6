package unnamed;

import android.database.DataSetObservable;
import android.view.View;

/**
 * Base class for adapters that supply pages to a {@link ViewContainer}.
 */
public abstract class PageAdapter {

    public PageAdapter() {
        new DataSetObservable();
    }

    /**
     * Return the number of views available.
     */
    public abstract int getCount();

    /**
     * Create the page for the given position.
     *
     * @param container The containing View in which the page will be shown.
     * @param position The page position to be instantiated.
     * @return Returns an Object representing the new page.
     */
    public abstract MonthView instantiateItem(ViewContainer container, int position);

    /**
     * Remove a page from its container.
     *
     * @param container The containing View from which the page will be removed.
     * @param object The page view to remove.
     */
    public void destroyItem(ViewContainer container, Object object) {
        View view = (View) object;
        container.removeView(view);
    }

    /**
     * Check whether a particular child object represents the hierarchy of a particular page
     * @param container
     * @param key the object to check
     * @return <code>true</code> if <code>key</code> corresponds to <code>container</code>
     */
    public boolean isViewFromObject(View container, Object key) {
        return container.equals(key);
    }
}
