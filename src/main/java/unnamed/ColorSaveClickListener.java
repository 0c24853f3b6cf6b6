package unnamed;

import android.view.View;
import android.widget.Button;

import za.co.melsania.genesissystems.views.ui.UsersFragment;

/**
 * Kind 28: the user dialog's Reset Card button on UsersFragment: the user's linked card is
 * removed, the user saved and the button hidden.
 */
public final class ColorSaveClickListener implements View.OnClickListener {
    public final Object target;
    public final Object record;
    public final Button button;
    public final byte kind;

    public ColorSaveClickListener(UsersFragment fragment, User user, Button button, byte kind) {
        this.target = fragment;
        this.record = user;
        this.button = button;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        final UsersFragment fragment = (UsersFragment) this.target;
        final User user = (User) this.record;
        user.cardId = "";
        this.button.setVisibility(View.GONE);
        fragment.saveUser(user);
    }
}
