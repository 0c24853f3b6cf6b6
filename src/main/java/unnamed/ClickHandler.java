package unnamed;

import android.view.View;

public final class ClickHandler implements View.OnClickListener {
    public final byte action;
    public final CardAdapter holder;

    public ClickHandler(CardAdapter holder, int index, byte action) {
        this.action = action;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                ((ViewHolderBase) this.holder.tag).getClass();
                return;
            case 1:
                ((ViewHolderBase) this.holder.tag).getClass();
                return;
            default:
                ((ViewHolderBase) this.holder.tag).getClass();
        }
    }
}
