package unnamed;

import android.view.View;

import com.google.android.flexbox.FlexboxLayout;

/**
 * The Yes button of DeleteConfirmListener2's question: the report template's field, filter or
 * join view (anchor) leaves its flexbox, and the question closes. The variant names what kind of
 * view it is (0 field, 1 join, 2 filter, 3 other join).
 */
public final class DeleteActionListener implements View.OnClickListener {
    public final FlexboxLayout layout;
    public final View anchor;
    public final AppDialog dialog;
    public final byte variant;

    public DeleteActionListener(FlexboxLayout layout, View anchor, AppDialog dialog, byte variant) {
        this.layout = layout;
        this.anchor = anchor;
        this.dialog = dialog;
        this.variant = variant;
    }

    @Override
    public void onClick(View view) {
        layout.removeView(anchor);
        dialog.dismiss();
    }
}
