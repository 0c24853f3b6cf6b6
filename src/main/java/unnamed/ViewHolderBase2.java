/*
 * An abstract view holder that passes its item view to BaseViewHolder and adds nothing else.
 */
package unnamed;

import android.view.View;

public abstract class ViewHolderBase2 extends BaseViewHolder {
    public ViewHolderBase2(final View itemView) {
        super(itemView);
    }
}
