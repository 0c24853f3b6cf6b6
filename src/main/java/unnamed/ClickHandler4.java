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
        // Every kind does the same: tag must be a non-null LockObject, otherwise this throws.
        switch (this.kind) {
            case 0:
                ((LockObject) this.adapter.tag).getClass();
                return;
            case 1:
                ((LockObject) this.adapter.tag).getClass();
                return;
            default:
                ((LockObject) this.adapter.tag).getClass();
                return;
        }
    }
}
