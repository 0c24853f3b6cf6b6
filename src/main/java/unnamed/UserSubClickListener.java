package unnamed;

import android.content.Intent;
import android.view.View;

import za.co.melsania.genesissystems.views.UserParametersActivity;
import za.co.melsania.genesissystems.views.ui.UsersFragment;

/**
 * The Access (kind 0: the user's profile tasks) and Params (kind 1: the user's parameters screen)
 * buttons of a user row of UsersFragment's list (CardListAdapter, tag TaggedHolder kind 3).
 */
public final class UserSubClickListener implements View.OnClickListener {
    public final CardListAdapter adapter;
    public final User user;
    public final byte kind;

    public UserSubClickListener(CardListAdapter adapter, User user, byte kind) {
        this.adapter = adapter;
        this.user = user;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        UsersFragment fragment = (UsersFragment) ((ResultHandler2) ((TaggedHolder) adapter.tag).secondary).target;
        if (kind == 0) {
            fragment.showProfileTasks(user);
            return;
        }
        Intent intent = new Intent(fragment.hostActivity, UserParametersActivity.class);
        intent.putExtra("USER", user);
        fragment.startActivity(intent);
    }
}
