package unnamed;

import android.view.View;

import za.co.melsania.genesissystems.views.AuthActivity;
import za.co.melsania.genesissystems.widgets.NoImeEditText;

/**
 * The username field of AuthActivity's forgotten-PIN dialog (AuthClickListener 6, kind 0): a tap
 * asks for the text in the app's input dialog; AuthResultCallback of the same kind puts the answer
 * in the field.
 */
public final class AuthInputClickListener implements View.OnClickListener {
    public final AuthActivity activity;
    public final NoImeEditText input;
    public final byte kind;

    public AuthInputClickListener(AuthActivity activity, NoImeEditText input, byte kind) {
        this.activity = activity;
        this.input = input;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        AppUtils.showInputDialog(activity, input, true, new AuthResultCallback(activity, input, kind));
    }
}
