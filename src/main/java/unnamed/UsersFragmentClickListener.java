/*
 * Handles clicks on the users screen, where the byte type fixed at construction chooses the
 * action. Types 0 to 3 load a page. Type 4 builds and shows a menu dialog with three action
 * buttons. When a template is set, that dialog also shows template details and the user count. Any
 * other type opens an input dialog bound to the fragment's search field. Exceptions raised while
 * building either dialog are shown through the activity's error dialogs instead of being thrown.
 */
package unnamed;

import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.solrinix.genservicedesk.R;

import za.co.melsania.genesissystems.views.ui.UsersFragment;

public final class UsersFragmentClickListener implements View.OnClickListener {
    public final byte type;
    public final UsersFragment fragment;
    public UsersFragmentClickListener(UsersFragment fragment, byte type){
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // Types 0 to 3 are the pager buttons: each loads the page whose number is the view's tag.
        switch (type) {
            case 0: {
                UsersFragment usersFragment = this.fragment;
                // A tag that is not an Integer throws ClassCastException here, and nothing in this
                // listener catches it.
                Integer integer = (Integer) view.getTag();
                usersFragment.loadPage(integer);
                return;
            }
            case 1: {
                UsersFragment usersFragment = this.fragment;
                Integer integer = (Integer) view.getTag();
                usersFragment.loadPage(integer);
                return;
            }
            case 2: {
                UsersFragment usersFragment = this.fragment;
                Integer integer = (Integer) view.getTag();
                usersFragment.loadPage(integer);
                return;
            }
            case 3: {
                UsersFragment usersFragment = this.fragment;
                Integer integer = (Integer) view.getTag();
                usersFragment.loadPage(integer);
                return;
            }
            case 4: {
                UsersFragment usersFragment = this.fragment;
                try {
                    final AppDialog appDialog = new AppDialog(usersFragment.activity, 17);
                    appDialog.setContentView(R.layout.dlg_profile_tasks);

                    TextView title = appDialog.findViewById(R.id.title);
                    TextView message = appDialog.findViewById(R.id.message);
                    ImageButton button = appDialog.findViewById(R.id.btnClose);
                    // The close button gets a listener that dismisses this same dialog.
                    button.setOnClickListener(new DialogDismissListener2(appDialog, (byte) 12));
                    Button btn1 = appDialog.findViewById(R.id.btn1);
                    Button btn2 = appDialog.findViewById(R.id.btn2);
                    Button btn3 = appDialog.findViewById(R.id.btn3);
                    Button btn4 = appDialog.findViewById(R.id.btn4);

                    btn1.setVisibility(View.VISIBLE);
                    btn2.setVisibility(View.VISIBLE);
                    btn3.setVisibility(View.VISIBLE);
                    // Only three actions are offered, so the fourth button is hidden.
                    btn4.setVisibility(View.GONE);

                    AppDialog tmp;
                    tmp = AppUtils.currentDialog;
                    btn1.setText(Html.fromHtml("New User", Html.FROM_HTML_MODE_LEGACY));

                    final StringBuilder stringBuilder = new StringBuilder();
                    int _usersCount = 0;
                    // The count is read from the data store each time the menu opens, so users
                    // added since the last opening are included.
                    _usersCount = usersFragment.dataStore.countAllUsers();

                    // The same total appears in the message and is handed to the new-user
                    // listener.
                    final int _usersOnlineCount = _usersCount;
                    if (fragment.templateStore != null) {
                        stringBuilder.append("Template Name : <b>").append(fragment.templateStore.description).append("</b>");
                        stringBuilder.append("<br/>Template Code : <b>").append(fragment.templateStore.code).append("</b><br/>");
                        // A maxUsers of 0 leaves out the limit and total lines; with maxUsers 50
                        // and 12 users, the message shows name, code, MAX Users 50 and Total Users
                        // 12.
                        if (fragment.templateStore.maxUsers != 0) {
                            stringBuilder.append("MAX Users : <b>").append(fragment.templateStore.maxUsers).append("</b>");
                            stringBuilder.append("<br/>Total Users : <b>").append(_usersOnlineCount).append("</b><br/>");
                        }
                        // Html.fromHtml renders the bold tags and line breaks that were built
                        // above.
                        message.setText(Html.fromHtml(stringBuilder.toString(), Html.FROM_HTML_MODE_LEGACY));
                        message.setVisibility(View.VISIBLE);
                    } else {
                        message.setVisibility(View.GONE);
                    }

                    btn2.setText(Html.fromHtml("Import Users", Html.FROM_HTML_MODE_LEGACY));
                    btn3.setText(Html.fromHtml("Export To CSV", Html.FROM_HTML_MODE_LEGACY));

                    btn1.setCompoundDrawablesWithIntrinsicBounds(
                        null,
                        AppUtils.loadDrawable(fragment.activity, R.drawable.open_link_50),
                        null,
                        null
                    );

                    btn2.setCompoundDrawablesWithIntrinsicBounds(
                        null,
                        AppUtils.loadDrawable(fragment.activity, R.drawable.open_link_50),
                        null,
                        null
                    );
                    btn3.setCompoundDrawablesWithIntrinsicBounds(
                        null,
                        AppUtils.loadDrawable(fragment.activity, R.drawable.open_link_50),
                        null,
                        null
                    );
                    // The new-user action receives the user count that was read when the menu
                    // opened.
                    btn1.setOnClickListener(new NewUserClickListener(fragment, appDialog, _usersOnlineCount));
                    // Import and export share one listener class, told apart by the bytes 0 and 1;
                    // import also reacts to long clicks.
                    btn2.setOnClickListener(new MenuOptionClickListener(fragment, appDialog, (byte) 0));
                    btn2.setOnLongClickListener(new ButtonLongClickListener(fragment, appDialog, (byte) 6));
                    btn3.setOnClickListener(new MenuOptionClickListener(fragment, appDialog, (byte) 1));

                    title.setText(Html.fromHtml("<b>Menu</b>", Html.FROM_HTML_MODE_LEGACY));

                    // The dialog is shown only after every view is set up, so an exception at any
                    // earlier step leaves it unshown.
                    appDialog.show();
                } catch (Exception ex) {
                    // Any exception, such as a null view returned by findViewById, ends here; its
                    // message may be null.
                    fragment.activity.dialogs.showError(ex.getMessage());
                }
                return;
            }
            default: {
                try {
                    // The callback is tied to this fragment, and a failure to open the dialog is
                    // reported the same way as in the menu case.
                    AppUtils.showInputDialog(fragment.activity, fragment.searchField, true, new CallbackDispatcher4(fragment, (byte) 22));
                } catch (Exception e) {
                    fragment.activity.dialogs.showError(e.getMessage());
                }
            }
        }
    }
}
