/*
 * Adds nothing to ViewHolderBase2 and only passes the row view up.
 */
package unnamed;

import android.view.View;

public final class EmptyViewHolder extends ViewHolderBase2 {

    public EmptyViewHolder(View view) {
        super(view);
    }
}
