/*
 * Gives access to child views by index and reports whether the host is attached.
 */
package unnamed;

import android.view.View;

public abstract class ViewHost {
    public abstract View getViewAt(int index);

    public abstract boolean isAttached();
}
