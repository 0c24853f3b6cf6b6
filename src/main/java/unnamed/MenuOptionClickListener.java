/*
 * Kind 0 reloads the users; every other kind takes the export path. The menu dialog closes first
 * in both cases. The export writes a header line and then one line per stored user, passing each
 * field through csv(). Any exception, such as the file not being writable, is shown as an error.
 */
package unnamed;

import android.view.View;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;

import za.co.melsania.genesissystems.views.ui.UsersFragment;

/**
 * The users menu's buttons (UsersFragmentClickListener 4): 0 "Import Users" reloads the users from
 * the server (UsersFragment.loadUsers); 1 "Export To CSV" writes the stored users to USERS.csv in
 * the app's EXCEL folder and shows where.
 */
public final class MenuOptionClickListener implements View.OnClickListener {
    public final UsersFragment fragment;
    public final AppDialog dialog;
    public final byte kind;

    public MenuOptionClickListener(UsersFragment fragment, AppDialog dialog, byte kind) {
        this.fragment = fragment;
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
        if (kind == 0) {
            fragment.loadUsers(false);
            return;
        }
        try {
            ArrayList<User> users = fragment.dataStore.getAllUsers();
            File file = new File(AppGlobals.excelDir, "USERS.csv");
            // A FileWriter opened without append replaces any earlier USERS.csv. The
            // try-with-resources closes the file before the success message reports the count.
            try (FileWriter writer = new FileWriter(file)) {
                writer.write("USERCODE,USERNAME,USERGROUP,EMAIL,CELLNO,STATUS\n");
                for (User user : users) {
                    writer.write(csv(user.userCode) + "," + csv(user.userName) + "," + csv(user.userGroup) + ","
                            + csv(user.email) + "," + csv(user.phone) + "," + csv(user.status) + "\n");
                }
            }
            fragment.activity.dialogs.showSuccess(users.size() + " user(s) exported to " + file.getPath());
        } catch (Exception e) {
            fragment.activity.dialogs.showError(e.getMessage());
        }
    }

    /**
     * Every value is quoted and inner quotes are doubled, and null becomes an empty quoted field;
     * for example, a"b becomes "a""b".
     */
    private static String csv(String value) {
        String text = value == null ? "" : value;
        return "\"" + text.replace("\"", "\"\"") + "\"";
    }
}
