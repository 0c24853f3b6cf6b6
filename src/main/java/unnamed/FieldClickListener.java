package unnamed;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

/**
 * A tap on a form field opens the text input dialog for it (titled with the field's hint,
 * prefilled with its text); OK puts the answer in the field. The kind names the field on its
 * screen (MapActivity's customer dialog: 0 account .. 23 address 2); screens that need more than
 * the input add their kinds here.
 */
public final class FieldClickListener implements View.OnClickListener {
    public final Object target;
    public final Object field;
    public final byte kind;

    public FieldClickListener(Object target, Object field, byte kind) {
        this.target = target;
        this.field = field;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        Activity activity = this.target instanceof Fragment ? ((Fragment) this.target).getActivity() : (Activity) this.target;
        TextView input = this.field instanceof TextView ? (TextView) this.field : (TextView) view;
        AppUtils.showInputDialog(activity, input, true, null);
    }
}
