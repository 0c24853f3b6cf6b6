/*
 * Click listener for a CardAdapter that, on a click of any kind, casts the adapter's tag to
 * CardListener and reads its class.
 */
package unnamed;

import android.view.View;

final public class DelegatingClickListener implements View.OnClickListener {

    public final byte kind;
    public final CardAdapter owner;

    public DelegatingClickListener(CardAdapter pOwner, int pPosition, byte pKind) {

        this.kind = pKind;
        this.owner = pOwner;
    }

    @Override
    public final void onClick(View pView) {

        // Every kind only checks that the card listener is set
        switch (kind) {
            case 0 -> {
                ((CardListener) owner.tag).getClass();
            }
            case 1 -> {
                ((CardListener) owner.tag).getClass();
            }
            default -> {
                ((CardListener) owner.tag).getClass();
            }
        }
    }
}
