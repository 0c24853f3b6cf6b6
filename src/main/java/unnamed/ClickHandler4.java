package unnamed;

import android.view.View;

public final class ClickHandler4 implements View.OnClickListener {
    public final byte kind;
    public final CardAdapter adapter;

    public ClickHandler4(CardAdapter adapter, int i, byte kind) {
        this.kind = kind;
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        // Every kind does the same: tag must be set (the notification list sets none), otherwise this throws.
        switch (this.kind) {
            case 0:
                ((Object) this.adapter.tag).getClass();
                return;
            case 1:
                ((Object) this.adapter.tag).getClass();
                return;
            default:
                ((Object) this.adapter.tag).getClass();
                return;
        }
    }
}
