package unnamed;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputEditText;

import za.co.melsania.genesissystems.views.MapActivity;
import za.co.melsania.genesissystems.views.ui.UsersFragment;

/**
 * A tap on a form field opens the text input dialog for it (titled with the field's hint,
 * prefilled with its text); OK puts the answer in the field. The kind names the field on its
 * screen (MapActivity's customer dialog: 0 account .. 23 address 2; the users page's edit dialog:
 * 0 code .. 3 email).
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
        // The users page's and the map's customer fields take the answer through their own
        // callbacks (UserFieldCallback, TextFieldResultCallback), which also show a refusal.
        ResultListener4 callback = null;
        if (this.target instanceof UsersFragment) {
            callback = new UserFieldCallback((UsersFragment) this.target, (TextInputEditText) input, this.kind);
        } else if (this.target instanceof MapActivity) {
            callback = new TextFieldResultCallback((MapActivity) this.target, (TextInputEditText) input, this.kind);
        }
        AppUtils.showInputDialog(activity, input, true, callback);
    }
}
